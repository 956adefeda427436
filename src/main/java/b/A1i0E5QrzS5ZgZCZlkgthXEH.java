package b;

import android.graphics.drawable.Drawable;

import coil.request.ImageRequest;

/**
 * Result of an image load: its drawable and the request it answers.
 */
public abstract class A1i0E5QrzS5ZgZCZlkgthXEH {
    public abstract Drawable BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8();

    public abstract ImageRequest UoD6xPKax7vu();
}
