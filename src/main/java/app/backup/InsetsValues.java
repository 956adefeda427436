/*
 * Immutable inset amounts for the left, top, right and bottom sides, convertible to and from
 * android.graphics.Insets. The static factories go through of(), which hands back the shared NONE
 * instance whenever all four sides are zero. union() combines two values side by side, and
 * equality, hashing and toString all use the four fields.
 */
package app.backup;

import android.graphics.Insets;

public final class InsetsValues {
    /**
     * Shared all-zero value. equals() still compares fields, so a separately constructed zero
     * instance is equal to it.
     */
    public static final InsetsValues NONE = new InsetsValues(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static InsetsValues union(InsetsValues first, InsetsValues second) {
        // Takes the larger value per side, so (0,24,0,0) with (0,10,0,48) gives (0,24,0,48).
        return of(Math.max(first.left, second.left), Math.max(first.top, second.top), Math.max(first.right, second.right), Math.max(first.bottom, second.bottom));
    }

    public static InsetsValues of(int left, int top, int right, int bottom) {
        return left == 0 && top == 0 && right == 0 && bottom == 0 ? NONE : new InsetsValues(left, top, right, bottom);
    }

    public static InsetsValues fromPlatform(Insets platformInsets) {
        return of(platformInsets.left, platformInsets.top, platformInsets.right, platformInsets.bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && InsetsValues.class == o.getClass()) {
            InsetsValues that = (InsetsValues) o;
            if(this.bottom != that.bottom) {
                return false;
            } else if(this.left != that.left) {
                return false;
            } else if(this.right != that.right) {
                return false;
            } else {
                return this.top == that.top;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // For (1,2,3,4): ((1*31+2)*31+3)*31+4 = (1026)*31+4 = 31810.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
    }

    public final Insets toPlatform() {
        return Insets.of(this.left, this.top, this.right, this.bottom);
    }
}
