package app.backup;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the Pro features that settings read, and who is told when it changes.
 */
public class ProgressSource implements StatusProvider {

    final List<FontChangeListener> listeners = new ArrayList<>();

    private PendingInviteStatus fontType;

    public ProgressSource(final PendingInviteStatus fontType) {
        this.fontType = fontType;
    }

    public final PendingInviteStatus getFontType() {
        return fontType;
    }

    public final PendingInviteStatus currentState() {
        return fontType;
    }

    /**
     * Notifies every listener even when the value is unchanged.
     */
    public final void setFontType(final PendingInviteStatus fontType) {
        this.fontType = fontType;
        // The field already holds the new value, so a listener that reads getFontType sees it;
        // listeners are told in the order they were added.
        for (final FontChangeListener listener : listeners) {
            listener.onSettingsChanged(fontType);
        }
    }
}
