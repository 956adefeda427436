/*
 * Waits for one layout pass. On the first global layout it unregisters itself and then resumes the
 * suspended continuation with Unit. Removing it first keeps later layouts from resuming the
 * continuation again.
 */
package app.backup;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final CancellableContinuation continuation;

 public LayoutOnceListener(ViewGroup view, CancellableContinuation cont) {
        this.view = view;
        continuation = cont;
    }
    @Override
    public final void onGlobalLayout() {
        
       view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        continuation.resumeWith(Unit.INSTANCE);
    }
}
