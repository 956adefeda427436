package app.backup;

import android.app.Activity;
import android.net.Uri;

import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Creates a backup into the file the user chose, off the main thread, and then shows the success dialog. */
public final class CreateBackupTask {
    public final BackupManager backupManager;
    public final Activity activity;
    public final Uri target;
    public final OutputStream stream;

    public CreateBackupTask(BackupManager backupManager, Activity activity, Uri target, OutputStream stream) {
        this.backupManager = backupManager;
        this.activity = activity;
        this.target = target;
        this.stream = stream;
    }

    public final Object runSuspend(Continuation completion) {
        BackupCreatorContinuation state;
        // The high bit of label marks a state being resumed. Clearing it restores the real step.
        // Otherwise a new state wraps the caller's continuation.
        if (completion instanceof BackupCreatorContinuation && (((BackupCreatorContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (BackupCreatorContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new BackupCreatorContinuation(this, completion);
        }
        Object result = state.result;
        if (state.label == 0) {
            // A failure carried into the first step is thrown before any work starts.
            ResultKt.throwOnFailure(result);
            // Set before the call, so a resume after suspending goes straight to the close below.
            state.label = 1;
            try {
                // The backup runs on the IO dispatcher, which keeps the file writes off the main
                // thread.
                result = BuildersKt.withContext(Dispatchers.getIO(), new BackupCreator(backupManager, stream, null), state);
            } catch (Throwable e) {
                // The backup failed on its worker before the call could suspend: closed and thrown below.
                result = ResultKt.createFailure(e);
            }
            // Suspended: this method runs again through state once the backup finishes.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        try {
            // A failed backup throws here, after the close, so no success dialog follows.
            ResultKt.throwOnFailure(result);
        } finally {
            // The zip closed it already unless the backup failed before zipping.
            CloseableKt.closeFinally(stream, null);
        }
        // Reached only on success. The dialog names the chosen file by its last path segment.
        DialogHelper.show(activity, new BackupDialogAction(target.getLastPathSegment(), 1));
        return Unit.INSTANCE;
    }
}
