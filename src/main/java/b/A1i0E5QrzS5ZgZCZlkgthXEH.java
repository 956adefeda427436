package b;

import android.graphics.drawable.Drawable;

/**
 * Result of an image load: its drawable and its status.
 */
public abstract class A1i0E5QrzS5ZgZCZlkgthXEH {
    public abstract Drawable BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8();

    public abstract Xt1J7YFDUPnfGs3lKQZf UoD6xPKax7vu();
}
