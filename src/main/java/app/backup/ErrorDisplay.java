package app.backup;

import android.app.Activity;

import dralalio.launcher.R;
import dralalio.launcher.invite.InviteCreateException;
import kotlin.Unit;

/** Shows a failure to the user in a dialog, and logs it. */
public final class ErrorDisplay {
    private final Activity activity;

    public ErrorDisplay(Activity activity) {
        this.activity = activity;
    }

    public void showError(Throwable error, String title) {
        // The failure is logged before the dialog is built, so the log entry does not depend on
        // the dialog.
        ErrorLogger.log(error);
        DialogHelper.showError(activity, builder -> {
            // A null message leaves the body empty. The null listener lets OK just close the
            // dialog.
            builder.setTitle(title).setMessage(error.getMessage()).setPositiveButton(android.R.string.ok, null);
            return Unit.INSTANCE;
        });
    }

    public void showInviteCreateError(InviteCreateException error) {
        showError(error, activity.getString(R.string.invite_creating_failed_title));
    }
}
