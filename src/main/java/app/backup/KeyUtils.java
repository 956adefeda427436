package app.backup;

import android.content.Context;

import dralalio.launcher.theming.ThemeManager;

/** Argument and state checks. */
public final class KeyUtils {
    /** The key code that the name ("KEYCODE_A" or a number) stands for; 0 for none. */
    public static int keyFor(String code) {
        return android.view.KeyEvent.keyCodeFromString(code);
    }

    public static java.util.List asList(Object[] items) {
        // A fixed-size view over the array: set writes through to it, add and remove throw.
        return java.util.Arrays.asList(items);
    }

    public static int checkElementIndex(int index, int size) {
        // Valid indexes are 0 to size - 1; a size of 0 rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /** A counted loop's index passed Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static OklchColor toLch(int argb) {
        return OklchColor.Companion.fromArgb(argb);
    }

    /** Where Anycons takes an item's own icon from. */
    public static DrawableSource createDrawableSource(IconHost host) {
        return new DrawableSource(host);
    }

    /** The screen's context, themed as the theme source has it. */
    public static Context themedContext(ThemeSource source) {
        // The cast throws unless the source is a ThemeManager.
        return ((ThemeManager) source).context;
    }
}
