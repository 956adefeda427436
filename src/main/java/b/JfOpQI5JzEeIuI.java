package b;

import android.graphics.drawable.Drawable;

import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value object holding a drawable, a status and an error, with equality over all three fields.
 */
public final class JfOpQI5JzEeIuI extends A1i0E5QrzS5ZgZCZlkgthXEH {

    public final Drawable BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8;
    public final ImageRequest UoD6xPKax7vu;
    public final Throwable ikioRAUMLAR9TzAGlRD4T0HuZdjuA;

    public JfOpQI5JzEeIuI(Drawable drawable, ImageRequest status, Throwable error) {
        this.BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8 = drawable;
        this.UoD6xPKax7vu = status;
        this.ikioRAUMLAR9TzAGlRD4T0HuZdjuA = error;
    }

    @Override
    public final Drawable BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8() {
        return BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8;
    }

    @Override
    public final ImageRequest UoD6xPKax7vu() {
        return UoD6xPKax7vu;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JfOpQI5JzEeIuI)) return false;
        JfOpQI5JzEeIuI that = (JfOpQI5JzEeIuI) o;
        // Equality compares all three fields, so two instances holding the same drawable but
        // different errors are not equal.
        return Intrinsics.areEqual(BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8, that.BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8) 
            && Intrinsics.areEqual(UoD6xPKax7vu, that.UoD6xPKax7vu) 
            && Intrinsics.areEqual(ikioRAUMLAR9TzAGlRD4T0HuZdjuA, that.ikioRAUMLAR9TzAGlRD4T0HuZdjuA);
    }

    @Override
    public final int hashCode() {
        // Each field may be null, as equals allows.
        int result = BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8 != null ? BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8.hashCode() : 0;
        result = 31 * result + (UoD6xPKax7vu != null ? UoD6xPKax7vu.hashCode() : 0);
        result = 31 * result + (ikioRAUMLAR9TzAGlRD4T0HuZdjuA != null ? ikioRAUMLAR9TzAGlRD4T0HuZdjuA.hashCode() : 0);
        return result;
    }
}
