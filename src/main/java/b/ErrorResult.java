/*
 * Represents a failed image load as an ImageResult. The drawable and the request are returned
 * through the abstract accessors, and the throwable is kept only as a public field.
 */
package b;

import android.graphics.drawable.Drawable;

import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Failed image load: the error drawable, the request and the throwable, with equality over all three fields.
 */
public final class ErrorResult extends ImageResult {

    public final Drawable drawable;
    public final ImageRequest request;
    public final Throwable throwable;

    public ErrorResult(Drawable drawable, ImageRequest request, Throwable throwable) {
        this.drawable = drawable;
        this.request = request;
        this.throwable = throwable;
    }

    @Override
    public final Drawable drawable() {
        return drawable;
    }

    @Override
    public final ImageRequest request() {
        return request;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null and any other ImageResult subclass, even one with the same
        // drawable and request.
        if (!(o instanceof ErrorResult)) return false;
        ErrorResult that = (ErrorResult) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field matches only a null field.
        return Intrinsics.areEqual(drawable, that.drawable) 
            && Intrinsics.areEqual(request, that.request) 
            && Intrinsics.areEqual(throwable, that.throwable);
    }

    @Override
    public final int hashCode() {
        // Each field may be null, as equals allows.
        int result = drawable != null ? drawable.hashCode() : 0;
        // Each step multiplies by 31 before adding, so the hash depends on field order; equal
        // results hash alike because both methods use the same three fields.
        result = 31 * result + (request != null ? request.hashCode() : 0);
        result = 31 * result + (throwable != null ? throwable.hashCode() : 0);
        return result;
    }
}
