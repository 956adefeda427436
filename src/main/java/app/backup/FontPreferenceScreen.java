package app.backup;

import android.content.Context;
import android.graphics.Typeface;

import kotlin.jvm.functions.Function1;

/** The font chooser's page: one row per font, drawn in its typeface; the checked row is the font in use. */
public final class FontPreferenceScreen extends PreferenceScreen {

    public FontPreferenceScreen(Context context) {
        super(context);
    }

    /** Adds the font's row; a tap hands its option to the page's return handler, a long-press runs {@code longClick}. */
    public static void addFontItem(FontPreferenceScreen screen, FontOption option, int titleRes, String title,
            String summary, Typeface typeface, Function1 longClick, boolean pro, int defaults) {
        PrefItem item = new PrefItem(null);
        item.option = option;
        item.titleRes = titleRes;
        item.title = title;
        item.summary = summary;
        item.typeface = typeface;
        item.onLongClick = longClick;
        item.onClick = event -> {
            if (screen.onReturn != null) {
                screen.onReturn.invoke(option);
            }
        };
        screen.add(item);
    }

    /** Checks the row of the option. */
    public void setCategory(FontOption option) {
        for (PrefItem item : items) {
            if (item.option != null) {
                item.checked = item.option.equals(option);
            }
        }
    }
}
