package app.backup;

/**
 * Told when the state of the Pro fonts changes.
 */
public interface FontChangeListener {

    void onSettingsChanged(PendingInviteStatus result);
}
