package app.backup;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class TransitionOptions {
    private TransitionOptions() {
    }

    /** The activity opens growing out of the tapped view. */
    public static Bundle makeOptions(Context context, View view) {
        // The reveal starts from the view's full bounds at its top-left, so the window grows from
        // exactly that rectangle.
        return ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }
}
