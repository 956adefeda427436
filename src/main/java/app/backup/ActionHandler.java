package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The button of the backup success dialog (kind 1); tapping it closes the dialog. */
public final class ActionHandler implements Function3<Object, Object, Object, Object> {

    public ActionHandler(int kind, Object continuation) {
    }

    /**
     * Returns Unit and has no other effect of its own.
     */
    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        return Unit.INSTANCE;
    }
}
