package app.backup;

/** Argument and state checks. */
public final class KeyUtils {
    /** The key code that the name ("KEYCODE_A" or a number) stands for; 0 for none. */
    public static int keyFor(String code) {
        return android.view.KeyEvent.keyCodeFromString(code);
    }

    public static java.util.List asList(Object[] items) {
        return java.util.Arrays.asList(items);
    }

    public static int checkElementIndex(int index, int size) {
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

    /** Where Anycons takes an item's own icon from. */
    public static DrawableSource createDrawableSource(IconHost host) {
        return new DrawableSource(host);
    }
}
