/*
 * Given a DialogBuilder, fills in the title, the message and a try-again primary button wired to
 * action, then sets the cancel button with null.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/** Fills in a dialog whose button runs action; kind 2 is the wallpaper that failed to load. */
public final class ActionWrapper extends Lambda implements Function1 {
    public final Function3 action;
    public final int kind;

    public ActionWrapper(Function3 action, int kind) {
        // Arity 1 matches Function1, since the dialog is the only argument.
        super(1);
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a DialogBuilder; anything else throws ClassCastException.
        DialogBuilder dialog = (DialogBuilder) obj;
        Context context = dialog.context;
        dialog.setTitle(context.getText(R.string.wallpaper_load_failed_title));
        DialogHelper.setMessage(dialog, context.getText(R.string.wallpaper_load_failed_text), false, false, 6);
        DialogHelper.addPrimaryButton(dialog, context.getText(R.string.button_try_again), null, false, false, false, action, 62);
        dialog.setCancelButton(null);
        return Unit.INSTANCE;
    }
}
