package app.backup;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The confirm button of a dialog, by action: 8 the outdated-version dialog's Update (Play's update
 * flow), 12 cancels the data request whose dialog was closed, 13 copies the text, 14 hides the app
 * from the app list; for a Pro feature preview (4) the purchase it leads to is not in this build.
 */
public final class ConfirmAction implements Function3<Object, Object, Object, Object> {
    private final Object target;
    private final Object item;
    private final int action;

    /**
     * The continuation is not kept. item stays null, so action 14 needs the four-argument
     * constructor.
     */
    public ConfirmAction(Object target, Object continuation, int action) {
        this(target, null, continuation, action);
    }

    public ConfirmAction(Object target, Object item, Object continuation, int action) {
        this.target = target;
        this.item = item;
        this.action = action;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        // Each action casts target, or dialog for 13, to its own type. A mismatched object throws
        // ClassCastException. Unlisted actions, 4 among them, do nothing.
        switch (action) {
            case 8:
                AppUpdateCheck.startUpdate((Activity) ((ActionHost) target).source);
                break;
            case 12:
                kotlinx.coroutines.Job takeout = ((AnalyticsSettings) target).takeout;
                // Null while no data request runs, in which case there is nothing to cancel.
                if (takeout != null) {
                    takeout.cancel(null);
                }
                break;
            case 13:
                NavigatePartsKt.copyText(((DialogBuilder) dialog).context, (CharSequence) target);
                break;
            case 14:
                ((ItemStore) target).hide((LauncherItem) item);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
