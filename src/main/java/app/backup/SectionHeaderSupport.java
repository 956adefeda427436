package app.backup;

import android.view.View;

/** Section header tiles are accessibility headings (API 28). */
public final class SectionHeaderSupport {
    /**
     * No instances; only the static helper.
     */
    private SectionHeaderSupport() {
    }

    public static void apply(View header) {
        // This call exists from API 28 on, so it needs that level.
        header.setAccessibilityHeading(true);
    }
}
