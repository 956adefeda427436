package app.backup;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The confirm button of a dialog: 8 the outdated-version dialog's Update (Play's update flow); for
 * a Pro feature preview the purchase it leads to is not in this build.
 */
public final class ConfirmAction implements Function3<Object, Object, Object, Object> {
    private final Object target;
    private final int action;

    public ConfirmAction(Object target, Object continuation, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        if (action == 8) {
            AppUpdateCheck.startUpdate((Activity) ((ActionHost) target).source);
        }
        return Unit.INSTANCE;
    }
}
