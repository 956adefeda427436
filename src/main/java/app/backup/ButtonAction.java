package app.backup;

import android.content.Context;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * One button of an enable/disable pair: 0 chooses enabled, 1 disabled; the choice goes to the action
 * and the callback. Made with a kind alone it is a link button: 2 opens the gesture-navigation help.
 */
public final class ButtonAction implements Function3<Object, Object, Object, Object> {
    private final Function3<Object, Object, Object, Object> action;
    private final Function2<Object, Object, Object> callback;
    private final int index;

    public ButtonAction(boolean showEnable, Function3 action, Function2 callback, Object continuation, int index) {
        this.action = action;
        this.callback = callback;
        this.index = index;
    }

    /**
     * A link button has no action; invoke checks for that null.
     */
    public ButtonAction(int kind, Object continuation) {
        this(false, null, null, continuation, kind);
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        // kind isn't read here: every button without an action opens the gesture-navigation help.
        if (action == null) {
            Context context = ((DialogBuilder) dialog).context;
            WebLinkOpener.open(context, context.getString(R.string.help_link_gesture_navigation));
            return Unit.INSTANCE;
        }
        // Any index other than 0 counts as disabled.
        boolean enabled = index == 0;
        if (callback != null) {
            // The callback hears the choice before the action runs.
            callback.invoke(enabled, continuation);
        }
        return action.invoke(dialog, enabled, continuation);
    }
}
