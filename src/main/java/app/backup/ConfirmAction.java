package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The confirm button of a Pro feature preview; the purchase it leads to is not in this build. */
public final class ConfirmAction implements Function3<Object, Object, Object, Object> {

    public ConfirmAction(Object target, Object continuation, int action) {
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        return Unit.INSTANCE;
    }
}
