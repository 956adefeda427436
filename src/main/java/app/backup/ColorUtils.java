package app.backup;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

/** Device maker specifics; colour contrast (WCAG ratios). */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** The maker's screen that allows apps to start on their own, or null where the maker has none. */
    public static Intent getAutoStartIntent() {
        // The match ignores case, since Build.MANUFACTURER is compared in any case.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return new Intent().setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        }
        return null;
    }

    /**
     * The foreground, blended step by step toward white on a dark background or black on a light
     * one until its contrast against the background is at least {@code ratio}; unchanged when
     * {@code adjust} is false.
     */
    public static int ensureContrast(int foreground, int background, boolean adjust, double ratio) {
        // Made opaque because calculateContrast rejects a translucent background.
        int opaqueBackground = background | 0xFF000000;
        int target = androidx.core.graphics.ColorUtils.calculateLuminance(opaqueBackground) < 0.5 ? 0xFFFFFFFF : 0xFF000000;
        int color = foreground | 0xFF000000;
        // At most 20 blends of 5% each, always starting from the original foreground. For example,
        // step 4 gives 20% toward the target. Step 20 reaches the target itself, so the loop ends
        // even if ratio is never met.
        for (int step = 1; adjust && step <= 20 && androidx.core.graphics.ColorUtils.calculateContrast(color, opaqueBackground) < ratio; step++) {
            color = androidx.core.graphics.ColorUtils.blendARGB(foreground | 0xFF000000, target, step / 20F);
        }
        // Always opaque, even when adjust is false.
        return color;
    }
}
