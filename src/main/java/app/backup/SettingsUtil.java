package app.backup;

/** Helpers for int-coded kinds, where a kind's code is its position plus 1 and 0 stands for none. */
public final class SettingsUtil {
    public static int ordinalOf(int kind) {
        return kind - 1;
    }

    public static boolean equalKinds(int kind, int other) {
        return kind == other;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
