package app.backup;

public final class PackStates {
    private PackStates() {
    }

    /** A pack's status may only move on: never back, and never away from completed (4), failed (5) or canceled (6). */
    public static boolean isValidTransition(int from, int to) {
        // Terminal states only allow staying put, e.g. 5→5 true, 5→6 false.
        if (from == 4 || from == 5 || from == 6) {
            return to == from;
        }
        return to >= from;
    }
}
