package app.backup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * A dialog drawn in its own container over the activity's content. The container is shown by the
 * controller at construction; onGlobalLayout runs once, after the first layout pass.
 */
public abstract class OverlayDialog implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final BaseActivity context;
    public final Object state;
    public final DialogController controller;
    public final LayoutInflater inflater;
    public final ViewGroup container;
    public final CoroutineScope scope;

    public OverlayDialog(BaseActivity activity, Object state, DialogController controller) {
        this.activity = activity;
        this.context = activity;
        this.state = state;
        this.controller = controller;
        this.inflater = activity.getLayoutInflater();
        this.container = new FrameLayout(activity);
        this.scope = CoroutineScopeKt.MainScope();
        // Registered before controller.show so the first layout pass after the container is shown
        // is heard.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(this);
        controller.show(this);
    }

    public abstract int getLayoutResId();

    public final ViewGroup createRootView() {
        // Inflated against the container so it gets FrameLayout layout params, but not attached;
        // addView below attaches it.
        ViewGroup root = (ViewGroup) this.inflater.inflate(this.getLayoutResId(), this.container, false);
        this.container.addView(root);
        return root;
    }

    @Override
    public void onGlobalLayout() {
        // Removed on the first call, so this runs once per dialog even though layout passes
        // repeat.
        this.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /** Ends the dialog's work; the container stays until the subclass's exit animation removes it. */
    public void dismiss() {
        // Cancels every coroutine launched in scope; anything launched in it afterwards is
        // cancelled at once.
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
