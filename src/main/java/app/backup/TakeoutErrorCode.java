/*
 * Lists six error codes a takeout request can report, together with a companion object and a
 * lazily created fallback value. That value is built with LazyThreadSafetyMode.NONE, which means
 * no synchronization on first access.
 */
package app.backup;

import dralalio.launcher.backend.takeout.model.TakeoutRequestError$Companion;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum TakeoutErrorCode {

    MISSING_REPORT_ID, MISSING_TOKEN, INVALID_TOKEN_FORMAT, INVALID_TOKEN_VALUE, TOO_MUCH_CLOCK_DRIFT, NO_SUCH_REPORT
    ;

    public static final TakeoutRequestError$Companion Companion = new TakeoutRequestError$Companion();

    public static final Lazy fallbackValue$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, Fallbacks.INSTANCE);
}
