/*
 * One mutable class takes several roles, picked by kind. Kinds 3 and 4 hold a bottom or side sheet
 * behavior plus a settle runnable, and setPendingState posts that runnable on the sheet's view for
 * the next animation frame. Kinds 0 and 2 act as builders, and build wraps the builder and its
 * payload into a kind 1 instance. settle forwards to the target of that wrapped builder.
 */
package app.backup;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetInternals;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.sidesheet.SideSheetInternals;

import java.lang.ref.Reference;

public final class SheetSettleBuilder {
    public int kind;
    /**
     * For kinds 3 and 4 this is set once the runnable is posted, and while it is true later calls
     * only update pendingState.
     */
    public boolean posted;
    public int pendingState;
    public Object target;
    public Object payload;

    public SheetSettleBuilder(BottomSheetBehavior behavior, int unused) {
        // The int argument is not read, and kind stays 3.
        this(behavior);
        kind = 3;
    }

    public SheetSettleBuilder(SideSheetBehavior behavior) {
        kind = 4;
        payload = behavior;
        target = new SideSettleAction(7, this);
    }

    public SheetSettleBuilder(SheetSettleBuilder builder, SettleItem[] batch, boolean isBatch, int state) {
        kind = 1;
        target = builder;
        payload = batch;
        // Batch mode needs a batch array, so a null batch with isBatch true gives false.
        posted = (batch != null) && isBatch;
        pendingState = state;
    }

    public SheetSettleBuilder(BottomSheetBehavior behavior) {
        kind = 3;
        payload = behavior;
        target = new BottomSettleAction(24, this);
    }

    public SheetSettleBuilder() {
        kind = 0;
        posted = true;
        pendingState = 0;
    }

    public SheetSettleBuilder(String packageName, boolean batch) {
        kind = 2;
        payload = "com.google.android.gms";
        target = packageName;
        pendingState = 4225;
        posted = batch;
    }

    public final SheetSettleBuilder build() {
        // The no-argument form leaves target null, so build throws until a target is set.
        Checks.checkArgument("execute parameter required", this.target != null);
        return new SheetSettleBuilder(this, (SettleItem[]) payload, posted, pendingState);
    }

    public final void setPendingState(int state) {
        switch (kind) {
            case 3:
                Reference ref = BottomSheetInternals.viewRef((BottomSheetBehavior) payload);
                // Nothing is recorded when the behavior has no view yet or the view has been
                // collected.
                if ((ref != null) && (ref.get() != null)) {
                    pendingState = state;
                    // Repeated calls before the runnable runs only overwrite pendingState, so one
                    // post serves the latest requested state.
                    if (!posted) {
                        View view = (View) BottomSheetInternals.viewRef((BottomSheetBehavior) payload).get();
                        Runnable r = (Runnable) target;
                        ViewCompat.postOnAnimation(view, r);
                        posted = true;
                    }
                }
                break;
            // Every kind other than 3 is handled as a side sheet.
            default:
                ref = SideSheetInternals.viewRef((SideSheetBehavior) payload);
                if ((ref != null) && (ref.get() != null)) {
                    pendingState = state;
                    if (!posted) {
                        View view = (View) SideSheetInternals.viewRef((SideSheetBehavior) payload).get();
                        Runnable r = (Runnable) target;
                        ViewCompat.postOnAnimation(view, r);
                        posted = true;
                    }
                }
        }
    }

    /**
     * target must be a SheetSettleBuilder whose own target is a SettleTarget, such as the kind 1
     * instance made by build.
     */
    public final void settle(SettleRequest request, ResultCallback callback) {
        ((SettleTarget) ((SheetSettleBuilder) target).target).onSettle(request, callback);
    }
}
