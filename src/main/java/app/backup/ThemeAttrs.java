/*
 * Exposes the generated ThemeEnforcement styleable array as a constant for reading those theme
 * attributes.
 */
package app.backup;

import dralalio.launcher.R;

public final class ThemeAttrs {
    /** android:textAppearance, enforceMaterialTheme, enforceTextAppearance. */
    public static final int[] ENFORCEMENT_ATTRS = R.styleable.ThemeEnforcement;

    private ThemeAttrs() {
    }
}
