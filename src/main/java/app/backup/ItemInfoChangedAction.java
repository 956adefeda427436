/*
 * Coroutine body that logs a task's added, updated and removed item sets and, when any set is
 * non-empty, sends the change to the repository dispatcher's listeners. create copies the captured
 * repository, changes and task id into a fresh instance, and invoke runs that instance at once
 * through invokeSuspend. A rate limiter keyed on the changes' hash code can block dispatch; in
 * that case an IllegalStateException is reported instead of thrown.
 */
package app.backup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ItemInfoChangedAction
extends SuspendLambda
implements Function2<Object, Object, Object>
{
    public final TaskRepository repository;
    public final ItemChanges changes;
    public final int taskId;

    public ItemInfoChangedAction(TaskRepository repository,
                                 ItemChanges changes, int taskId,
                                 Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.changes = changes;
        this.taskId = taskId;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ItemChanges changes = this.changes;
        int n = this.taskId;
        return new ItemInfoChangedAction(this.repository, changes, n, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ItemInfoChangedAction)
                this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows if the resumed result holds a failure; the body calls no suspending functions,
        // so it runs straight to the end.
        ResultKt.throwOnFailure(object);
        TaskRepository repository = this.repository;
        repository.getClass();
        Logger logger = AppLog.logger;
        int n = this.taskId;
        ItemChanges changes = this.changes;
        Set added = changes.added;
        String addedText = String.valueOf(added);
        Set updated = changes.updated;
        String updatedText = String.valueOf(updated);
        Set removed = changes.removed;
        logger.log("Item info changed for task " + n + ". Added: " + addedText + " Updated: " + updatedText + " Removed: " + removed);
        // When all three sets are empty only the log line above runs, and neither the limiter nor
        // any listener is touched.
        if (!added.isEmpty() || !updated.isEmpty() || !removed.isEmpty()) {
            TaskChangeDispatcher dispatcher = repository.dispatcher;
            // isLimited is asked once per non-empty change, and beforeDispatch runs only when it
            // returns false.
            if (!dispatcher.rateLimiter.isLimited(changes.hashCode())) {
                dispatcher.beforeDispatch();
                ArrayList listeners = dispatcher.listeners;
                Iterator iterator = listeners.iterator();
                Object found;
                // the primary listener is notified first
                do {
                    // If no listener is a PrimaryTaskChangeListener, found ends as null and the
                    // first notification is skipped.
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (!((TaskChangeListener) found instanceof PrimaryTaskChangeListener));
                TaskChangeListener listener = (TaskChangeListener) found;
                if (listener != null) {
                    listener.onItemInfoChanged(added, updated, removed);
                }
                // then every other listener, last registered first
                if (!listeners.isEmpty()) {
                    // Walks from the last index down to 0: with listeners [A, P, B] where P is
                    // primary, the calls run P, then B, then A.
                    int index = listeners.size() - 1;
                    if (index >= 0) {
                        while (true) {
                            int newIndex = index - 1;
                            TaskChangeListener item = (TaskChangeListener) listeners.get(index);
                            if (!(item instanceof PrimaryTaskChangeListener)) {
                                item.onItemInfoChanged(added, updated, removed);
                            }
                            // newIndex is computed before the call, so the loop breaks right after
                            // index 0 has been handled.
                            if (newIndex < 0) {
                                break;
                            }
                            index = newIndex;
                        }
                    }
                }
            } else {
                // Counts come from the set sizes, so 2 added, 0 updated and 1 removed read "(2x
                // add, 0x update, 1x remove)".
                String message = "onItemInfoChanged rate limiter kicked in for task " + n + ": (" + added.size() + "x add, "
                        + updated.size() + "x update, " + removed.size() + "x remove)";
                // The exception is only reported, not thrown, so the coroutine still completes
                // with Unit.
                ErrorReporter.report(new IllegalStateException(message));
            }
        }
        return Unit.INSTANCE;
    }
}
