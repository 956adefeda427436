package app.backup;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated over keyframes: the callback that may override it, the current scale (progress)
 * and the listeners told when it changes.
 */
public abstract class KeyframeAnimationBase {
    public final List keyframes;
    public final List<Runnable> listeners = new ArrayList<>();
    /**
     * Null until setHost is called.
     */
    public LottieValueCallback host;
    public float scale;

    public KeyframeAnimationBase(List keyframes) {
        this.keyframes = keyframes;
    }

    public void setHost(LottieValueCallback host) {
        this.host = host;
    }

    public abstract float getScale();

    public abstract void setScale(float scale);

    public abstract Object createFrame();

    public abstract Object getFrameAt(Keyframe keyframe, float progress);

    /**
     * Runs every listener in the order added; it frees nothing and never clears the list.
     */
    public void recycle() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
