/*
 * Holds the serialized value of the default clock style, read once when the class loads.
 */
package app.backup;

import dralalio.launcher.text.ClockStyle;

public final class ClockDefaults {

    public static final int defaultStyle = ClockStyle.DEFAULT.getSerialized();

    private ClockDefaults() {
    }
}
