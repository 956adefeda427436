package app.backup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetInternals;

/** A bottom sheet's settle step: goes on while its drag helper settles, then sets the pending state. */
public final class BottomSettleAction implements Runnable {
    public final int kind;
    public final SheetSettleBuilder owner;

    public BottomSettleAction(int kind, SheetSettleBuilder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        BottomSheetBehavior behavior = (BottomSheetBehavior) owner.payload;
        // Cleared first, so this step no longer counts as posted while the state is applied.
        owner.posted = false;
        // While the drag helper still settles, the pending state is asked for again; only after
        // that does it settle to it.
        if (BottomSheetInternals.continueSettling(behavior)) {
            owner.setPendingState(owner.pendingState);
        } else {
            BottomSheetInternals.settleTo(behavior, owner.pendingState);
        }
    }
}
