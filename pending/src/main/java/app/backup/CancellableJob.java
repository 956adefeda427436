package app.backup;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends ContextElement {

	int NONE = 0;

	boolean isActive();

	ChildHandle attachChild(ChildJob child);

	CancellationException getCancellationException();

	Disposable onCompletion(UnaryFunction handler);

	CancellableJob getParent();

	boolean isCancelled();

	Disposable registerHandler(boolean onCancelling, boolean invokeImmediately, UnaryFunction handler);

	boolean start();


	Object join(ResumeCallback continuation);

	void cancel(CancellationException exc);
}
