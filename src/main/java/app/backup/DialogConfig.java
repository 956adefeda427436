/*
 * Holds in final fields what a dialog needs: a title and small header image, the item list, an
 * open callback and a multi-selection completion callback, behavior flags, a back-stack group tag,
 * a gradient drawable count and a debug tag. equals, hashCode and toString each cover all thirteen
 * fields in declaration order. Two configs are therefore equal only when every field matches.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogConfig {

    /**
     * Must be non-null, because hashCode calls title.hashCode() directly, even though equals would
     * tolerate null.
     */
    public final CharSequence title;
    public final int smallImageRes;
    public final boolean tintSmallImage;
    /**
     * The caller's ArrayList is stored as is, not copied, so changing it later changes the results
     * of equals and hashCode. It must also be non-null for hashCode.
     */
    public final List items;
    /**
     * Both callbacks may be null: hashCode counts a null callback as 0, and equals treats two
     * nulls as equal.
     */
    public final Function1 onOpened;
    public final Function2 multiSelectionCompleteCallback;
    public final boolean closeOnSelection;
    public final boolean ignoreSelectionOnDismiss;
    public final boolean showProBadge;
    public final boolean fullyExpandOnOpen;
    public final Object backStackGroupTag;
    public final int gradientDrawableCount;
    public final String debugTag;

    public DialogConfig(CharSequence title, int smallImageRes, boolean tintSmallImage, ArrayList items, Function1 onOpened, Function2 multiSelectionCompleteCallback, boolean closeOnSelection, boolean ignoreSelectionOnDismiss, boolean showProBadge, boolean fullyExpandOnOpen, Object backStackGroupTag, int gradientDrawableCount, String debugTag) {
        this.title = title;
        this.smallImageRes = smallImageRes;
        this.tintSmallImage = tintSmallImage;
        this.items = items;
        this.onOpened = onOpened;
        this.multiSelectionCompleteCallback = multiSelectionCompleteCallback;
        this.closeOnSelection = closeOnSelection;
        this.ignoreSelectionOnDismiss = ignoreSelectionOnDismiss;
        this.showProBadge = showProBadge;
        this.fullyExpandOnOpen = fullyExpandOnOpen;
        this.backStackGroupTag = backStackGroupTag;
        this.gradientDrawableCount = gradientDrawableCount;
        this.debugTag = debugTag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DialogConfig)) {
            return false;
        } else {
            DialogConfig o = (DialogConfig) other;
            // Intrinsics.areEqual is a null-safe equals, and the chain stops at the first field
            // that differs.
            return Intrinsics.areEqual(this.title, o.title) && this.smallImageRes == o.smallImageRes && this.tintSmallImage == o.tintSmallImage && Intrinsics.areEqual(this.items, o.items) && Intrinsics.areEqual(this.onOpened, o.onOpened) && Intrinsics.areEqual(this.multiSelectionCompleteCallback, o.multiSelectionCompleteCallback) && this.closeOnSelection == o.closeOnSelection && this.ignoreSelectionOnDismiss == o.ignoreSelectionOnDismiss && this.showProBadge == o.showProBadge && this.fullyExpandOnOpen == o.fullyExpandOnOpen && Intrinsics.areEqual(this.backStackGroupTag, o.backStackGroupTag) && this.gradientDrawableCount == o.gradientDrawableCount && Intrinsics.areEqual(this.debugTag, o.debugTag);
        }
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold: each step multiplies the running value by 31 and adds the next
        // field's hash, with booleans giving 1231 or 1237 and nulls giving 0. For example, a title
        // hashing to 10 and smallImageRes 2 give 10*31+2 = 312 before tintSmallImage is folded in.
        // Overflow wraps silently, as int arithmetic does.
        int result = this.title.hashCode();
        result = result * 31 + this.smallImageRes;
        result = result * 31 + (this.tintSmallImage ? 1231 : 1237);
        result = result * 31 + this.items.hashCode();
        result = result * 31;
        result += this.onOpened == null ? 0 : this.onOpened.hashCode();
        result = result * 31;
        result += this.multiSelectionCompleteCallback == null ? 0 : this.multiSelectionCompleteCallback.hashCode();
        result = result * 31 + (this.closeOnSelection ? 1231 : 1237);
        result = result * 31 + (this.ignoreSelectionOnDismiss ? 1231 : 1237);
        result = result * 31 + (this.showProBadge ? 1231 : 1237);
        result = result * 31 + (this.fullyExpandOnOpen ? 1231 : 1237);
        result = result * 31;
        result += this.backStackGroupTag == null ? 0 : this.backStackGroupTag.hashCode();
        result = result * 31 + this.gradientDrawableCount;
        result = result * 31;
        return result + (this.debugTag == null ? 0 : this.debugTag.hashCode());
    }

    @Override
    public final String toString() {
        // Prints every field as name=value inside BuilderResult(...).
        return "BuilderResult(title=" + this.title + ", smallImageRes=" + this.smallImageRes + ", tintSmallImage=" + this.tintSmallImage + ", items=" + this.items + ", onOpened=" + this.onOpened + ", multiSelectionCompleteCallback=" + this.multiSelectionCompleteCallback + ", closeOnSelection=" + this.closeOnSelection + ", ignoreSelectionOnDismiss=" + this.ignoreSelectionOnDismiss + ", showProBadge=" + this.showProBadge + ", fullyExpandOnOpen=" + this.fullyExpandOnOpen + ", backStackGroupTag=" + this.backStackGroupTag + ", gradientDrawableCount=" + this.gradientDrawableCount + ", debugTag=" + this.debugTag + ")";
    }
}
