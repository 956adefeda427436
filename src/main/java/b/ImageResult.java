package b;

import android.graphics.drawable.Drawable;

import coil.request.ImageRequest;

/**
 * Result of an image load: its drawable and the request it answers.
 */
public abstract class ImageResult {
    /**
     * May be null, as ErrorResult accepts a null drawable.
     */
    public abstract Drawable drawable();

    public abstract ImageRequest request();
}
