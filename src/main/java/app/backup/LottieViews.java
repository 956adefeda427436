package app.backup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public final class LottieViews {
    private LottieViews() {
    }

    /** A loading animation loops until its tile goes. */
    public static void prepare(LottieAnimationView view) {
        // INFINITE repeats until the view is stopped or removed.
        view.setRepeatCount(LottieDrawable.INFINITE);
    }
}
