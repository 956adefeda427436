package app.backup;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View $view;
    public final CancellableContinuation $callback;

 public LayoutOnceListener(ViewGroup view, CancellableContinuation cont) {
        this.$view = view;
        $callback = cont;
    }
    @Override
    public final void onGlobalLayout() {
        
       // The listener removes itself before the callback, so it fires once even if the callback
       // causes another layout.
       $view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        $callback.resumeWith(Unit.INSTANCE);
    }
}
