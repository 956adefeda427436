package app.backup;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

/** A Lottie view that tells whether it caches the compositions it loads (on unless turned off). */
public class AnimationView extends LottieAnimationView {
    public boolean cacheComposition = true;

    public AnimationView(Context context) {
        super(context);
    }

    @Override
    public void setCacheComposition(boolean cacheComposition) {
        // The parent is told first, then the field, so the field reflects the last value set
        // through here.
        super.setCacheComposition(cacheComposition);
        this.cacheComposition = cacheComposition;
    }
}
