package app.backup;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LayoutFlags {
    /** The device's language is written right to left. */
    public static final boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

    private LayoutFlags() {
    }
}
