package app.backup;

import android.view.View;

/** A tap on a settings row: the row's view and, for a switch row, its new state. */
public final class ClickEvent {
    /**
     * Both fields are read from the one tap and then stay fixed.
     */
    public final View view;
    public final boolean checked;

    /**
     * checked holds the switch's state after the tap. Rows that are not switches pass whatever the
     * caller gives.
     */
    public ClickEvent(View view, boolean checked) {
        this.view = view;
        this.checked = checked;
    }
}
