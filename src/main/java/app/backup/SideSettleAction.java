package app.backup;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.sidesheet.SideSheetInternals;

/** A side sheet's settle step: goes on while its drag helper settles, then sets the pending state. */
public final class SideSettleAction implements Runnable {
    public final int kind;
    public final SheetSettleBuilder owner;

    public SideSettleAction(int kind, SheetSettleBuilder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        SideSheetBehavior behavior = (SideSheetBehavior) owner.payload;
        // Cleared before settling, so this action can be posted again later.
        owner.posted = false;
        // While the helper still moves, setPendingState runs again with the same state. Once it
        // stops, the sheet is set to that state.
        if (SideSheetInternals.continueSettling(behavior)) {
            owner.setPendingState(owner.pendingState);
        } else {
            SideSheetInternals.settleTo(behavior, owner.pendingState);
        }
    }
}
