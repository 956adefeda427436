package app.backup;

import kotlin.ResultKt;

/** Kotlin's check of a resumed frame's result, for Kotlin code that keeps its own frame. */
public final class FrameResults {
    private FrameResults() {
    }

    /** Throws the failure a frame was resumed with. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
