/*
 * Reaches BottomSheetBehavior's package-private fields and setStateInternal from inside its
 * package, so an outside settle runnable can read the view, advance the drag helper and finish
 * settling.
 */
package com.google.android.material.bottomsheet;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * BottomSheetBehavior's package-private settling state, for the app's copy of its settle runnable
 * (app.backup.SheetSettleBuilder).
 */
public final class BottomSheetInternals {
    private BottomSheetInternals() {
    }

    public static WeakReference<? extends View> viewRef(BottomSheetBehavior<?> behavior) {
        return behavior.viewRef;
    }

    public static boolean continueSettling(BottomSheetBehavior<?> behavior) {
        // False when no drag helper exists yet, so the caller stops instead of dereferencing null.
        return behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true);
    }

    public static void settleTo(BottomSheetBehavior<?> behavior, int state) {
        // Changes state only while still settling; if the state moved on meanwhile, nothing
        // happens.
        if (behavior.state == BottomSheetBehavior.STATE_SETTLING) {
            behavior.setStateInternal(state);
        }
    }
}
