package app.backup;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Takes the failures that the home screen's coroutines leave uncaught: logs each and shows the error notice. */
public final class ErrorReporter extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ErrorReporter() {
        // Registered under the standard key, so any coroutine context holding it sends uncaught
        // failures here.
        super(CoroutineExceptionHandler.Key);
    }

    /** Logs a failure that is not thrown. */
    public static void report(Throwable exception) {
        ErrorLogger.log(exception);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        ErrorLogger.log(exception);
        // The notice is launched as a separate coroutine on the main thread, because the failing
        // coroutine may be cancelled or running off the main thread.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new ShowErrorContinuation(this, continuation).invoke(continuation));
    }
}
