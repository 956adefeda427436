package app.backup;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Lottie content model with two forms: kind 0 is a rectangle shape and kind 1 a repeater.
 */
public final class RectangleShape
implements ContentModel {
    public final AnimatableValue border;
    public final int kind;
    public final String label;
    public final Object position;
    public final AnimatableFloatValue size;
    public final boolean clip;

    /**
     * Rectangle form: position, size and corner radius.
     */
    public RectangleShape(String label, AnimatableValue border, AnimatableValue position, AnimatableFloatValue size, boolean clip) {
        kind = 0;
        this.label = label;
        this.border = border;
        this.position = position;
        this.size = size;
        this.clip = clip;
    }

    /**
     * Repeater form: copies (size), offset (border) and transform (position).
     */
    public RectangleShape(String label, AnimatableFloatValue size, AnimatableFloatValue border, AnimatableTransform position, boolean clip) {
        this.kind = 1;
        this.label = label;
        this.border = border;
        this.position = position;
        this.size = size;
        this.clip = clip;
    }

    @Override
    public final Content toContent(LottieDrawable bounds, LottieComposition direction, BaseLayer density) {
        // kind is only ever 0 or 1, so default covers the repeater form.
        switch (this.kind) {
            default:
                return new RepeaterContent(bounds, density, new Repeater(label, size, (AnimatableFloatValue) border, (AnimatableTransform) position, clip));
            case 0:
                return new RectangleContent(bounds, density, new com.airbnb.lottie.model.content.RectangleShape(label, border, (AnimatableValue) position, size, clip));
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            default:
                // Only the rectangle form has a custom text; the repeater form uses the Object
                // default.
                return super.toString();
            case 0:
                return "RectangleShape{position=" + border + ", size=" + (AnimatableValue) position + "}";
        }
    }
}
