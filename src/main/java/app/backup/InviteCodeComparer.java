package app.backup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public final class InviteCodeComparer {
    private InviteCodeComparer() {
    }

    /** The loading animation plays over and over until it is hidden. */
    public static void prepare(LottieAnimationView view) {
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }
}
