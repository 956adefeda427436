/*
 * Stores the resume value and spilled locals of CreateBackupTask.runSuspend between suspensions,
 * and re-enters that method when resumed.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation that keeps the state of CreateBackupTask.runSuspend while it is suspended.
public final class BackupCreatorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CreateBackupTask backupTask;
    public Object spillP0;
    public Object[] spillArray;
    public int spillIndex;
    public Object spillOwner;
    public Object spillStream;

    public BackupCreatorContinuation(CreateBackupTask backupTask, Continuation continuation) {
        super(continuation);
        this.backupTask = backupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as a resume, which runSuspend can check.
        this.label |= Integer.MIN_VALUE;
        return this.backupTask.runSuspend(this);
    }
}
