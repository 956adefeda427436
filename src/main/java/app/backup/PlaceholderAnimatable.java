/*
 * A keyframe animation with an empty keyframe list that always produces its frame from the
 * LottieValueCallback host. It passes the stored value as both start and end value, 0 for both
 * frame numbers, and the scale last given to setScale for all three progress arguments. getScale
 * still always reports 1.
 */
package app.backup;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public final class PlaceholderAnimatable extends KeyframeAnimationBase {
    public final Object value;

    public PlaceholderAnimatable(LottieValueCallback callback, Object value) {
        super(Collections.emptyList());
        super.setHost(callback);
        this.value = value;
    }

    @Override
    public final float getScale() {
        return 1.0f;
    }

    @Override
    public final void setScale(float f) {
        this.scale = f;
    }

    @Override
    public final Object createFrame() {
        LottieValueCallback callback = this.host;
        Object obj = this.value;
        return callback.getValueInternal(0.0f, 0.0f, obj, obj, this.scale, this.scale, this.scale);
    }

    @Override
    public final Object getFrameAt(Keyframe animationFrame, float f) {
        return createFrame();
    }

    @Override
    public final void recycle() {
        // Delegates to the base recycle only when a host callback is attached.
        if (this.host != null) {
            super.recycle();
        }
    }
}
