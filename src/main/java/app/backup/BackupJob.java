package app.backup;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.backup.BackupException;
import dralalio.launcher.ui.HomeActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Runs a backup or a restore of the file the user chose and shows its outcome on the main thread. */
public final class BackupJob implements Continuation<Object> {
    public final Activity activity;
    public final Uri file;
    public final boolean restore;

    public BackupJob(Activity activity, Uri file, boolean restore) {
        this.activity = activity;
        this.file = file;
        this.restore = restore;
    }

    public void start() {
        BackupManager manager = BackupManager.of(activity);
        Object result;
        // Opening the chosen file can throw before any work runs; the catch below shows that error
        // too.
        try {
            if (restore) {
                // The restore runs on the IO pool; if it suspends, withContext resumes this job
                // with its result later.
                result = BuildersKt.withContext(Dispatchers.getIO(),
                        new RestoreBackupCoroutine(manager, activity.getContentResolver().openInputStream(file), null), this);
            } else {
                result = new CreateBackupTask(manager, activity, file, activity.getContentResolver().openOutputStream(file)).runSuspend(this);
            }
        } catch (Throwable e) {
            // Also a job that ended on its worker before the call could suspend: its error comes back here.
            showError(e);
            return;
        }
        // Such a job's result comes back here too, and not to resumeWith.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            resumeWith(result);
        }
    }

    @Override
    public CoroutineContext getContext() {
        // Resumption is dispatched to the main thread; resumeWith still posts to the UI thread,
        // because a result returned directly above calls it from the caller's thread.
        return Dispatchers.getMain();
    }

    @Override
    public void resumeWith(Object result) {
        activity.runOnUiThread(() -> {
            try {
                ResultKt.throwOnFailure(result);
            } catch (Throwable e) {
                showError(e);
                return;
            }
            if (restore) {
                // Only a successful restore restarts the home screen; a finished backup shows
                // nothing.
                restartHome();
            }
        });
    }

    // A refused restore shows the dialog of its kind: a newer backup's format asks for the update
    // (DispatchLambda 4), 3 another user's backup, 2 any other file.
    private void showError(Throwable e) {
        if (restore && e instanceof BackupException && ((BackupException) e).reason == 1) {
            DialogHelper.show(activity, new DispatchLambda(activity.getString(R.string.restore_backup_failed_title), 4,
                    new ActionHost(activity)));
        } else if (restore && e instanceof BackupException && ((BackupException) e).reason == 2) {
            DialogHelper.show(activity, new BackupDialogAction(activity.getString(R.string.restore_backup_failed_title), 3));
        } else if (restore) {
            // The file is named by its last path segment; a URI without one passes null.
            DialogHelper.show(activity, new BackupDialogAction(file.getLastPathSegment(), 2));
        } else {
            // Most failures carry no message of their own (an I/O error as their cause).
            Toast.makeText(activity, e.getMessage() != null ? e.getMessage() : activity.getString(R.string.error_unknown),
                    Toast.LENGTH_LONG).show();
        }
    }

    // The restored preferences file is read anew and the home screen starts over with it.
    private void restartHome() {
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", Activity.MODE_MULTI_PROCESS);
        // CLEAR_TASK drops the current activities, so no screen keeps state read before the
        // restore.
        activity.startActivity(new android.content.Intent(activity, HomeActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
