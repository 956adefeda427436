package app.backup;

import android.view.View;

import kotlin.jvm.internal.Ref;

/** Accepts the terms on the first tap; later taps find the flag set and do nothing. */
public final class StateClickListener implements View.OnClickListener {
    public final Ref.BooleanRef clicked;
    public final int kind;
    public final FirstStartDialog dialog;

    public StateClickListener(Ref.BooleanRef clicked, int kind, FirstStartDialog dialog) {
        this.clicked = clicked;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Guards against a second tap before the dialog closes. Any listener sharing this ref also
        // stops.
        if (this.clicked.element) {
            return;
        }
        this.clicked.element = true;
        ((FirstStartState) this.dialog.state).termsAccepted = true;
        this.dialog.dismissDialog();
    }
}
