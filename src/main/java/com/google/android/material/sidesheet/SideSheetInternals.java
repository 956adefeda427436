/*
 * Gives an outside settle runnable SideSheetBehavior's view reference, drag helper progress and
 * state change. The view reference is read through reflection on each call, and the rest through
 * the behavior's own methods.
 */
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * SideSheetBehavior's settling state, for the app's copy of its settle runnable
 * (app.backup.SheetSettleBuilder). Its view reference is private, so it is read by reflection.
 */
public final class SideSheetInternals {
    private SideSheetInternals() {
    }

    public static WeakReference<? extends View> viewRef(SideSheetBehavior<?> behavior) {
        try {
            // The field is looked up by name on SideSheetBehavior itself, so a renamed field fails
            // here at runtime, not at compile time.
            Field field = SideSheetBehavior.class.getDeclaredField("viewRef");
            field.setAccessible(true);
            return (WeakReference<? extends View>) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked IllegalStateException that carries the
            // cause.
            throw new IllegalStateException(e);
        }
    }

    public static boolean continueSettling(SideSheetBehavior<?> behavior) {
        ViewDragHelper helper = behavior.getViewDragHelper();
        // False when no drag helper exists yet, which ends the caller's settling.
        return helper != null && helper.continueSettling(true);
    }

    public static void settleTo(SideSheetBehavior<?> behavior, int state) {
        // As with the bottom sheet, state changes only while still settling.
        if (behavior.getState() == SideSheetBehavior.STATE_SETTLING) {
            behavior.setStateInternal(state);
        }
    }
}
