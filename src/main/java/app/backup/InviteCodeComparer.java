package app.backup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public final class InviteCodeComparer {
    private InviteCodeComparer() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null; otherwise first's equals decides.
        return first == null ? second == null : first.equals(second);
    }

    /** The loading animation plays over and over until it is hidden. */
    public static void prepare(LottieAnimationView view) {
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }
}
