/*
 * Builds a lookup table once, at class load, that turns each Lifecycle.Event ordinal into a fixed
 * label from 1 to 7.
 */
package app.backup;

import androidx.lifecycle.Lifecycle;

// Maps LifecycleEvent ordinals to the case labels used by switch statements.
public abstract class LifecycleEventSwitchMap {
    public static final int[] caseLabels;

    static {
        // Any slot not assigned below stays 0, so a lookup for an unlisted event yields 0.
        int[] map = new int[Lifecycle.Event.values().length];
        // Each NoSuchFieldError is caught separately, so a missing constant leaves only its own
        // slot at 0 and class initialisation still succeeds.
        try {
            map[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        caseLabels = map;
    }
}
