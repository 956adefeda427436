/*
 * Contract for a cancellable coroutine job that is stored as a coroutine context element. It
 * exposes its state, parent and cancellation cause, links child jobs, registers completion
 * handlers, and can be started, joined or cancelled.
 */
package app.backup;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

public interface CancellableJob extends CoroutineContext.Element {

	int NONE = 0;

	boolean isActive();

	ChildHandle attachChild(ChildJob child);

	CancellationException getCancellationException();

	DisposableHandle onCompletion(Function1 handler);

	CancellableJob getParent();

	boolean isCancelled();

	DisposableHandle registerHandler(boolean onCancelling, boolean invokeImmediately, Function1 handler);

	boolean start();


	/**
	 * The Continuation parameter makes this the Java view of a suspending join, so the Object
	 * result may be a suspension marker.
	 */
	Object join(Continuation continuation);

	void cancel(CancellationException exc);
}
