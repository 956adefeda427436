package dralalio.launcher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.backup.NavigateBlock;
import app.backup.OklchColor;
import app.backup.PreferenceScreen;
import app.backup.SettingsProvider;
import app.backup.TonePalette;
import app.backup.ToneUtils;
import dralalio.launcher.R;
import dralalio.launcher.theming.ThemePaletteHost;

/** The theme colour picked in the settings, and the home screen coloured with its tone palette. */
public final class HomePalette {
    public static final String KEY_THEME_COLOR = "dralalio.launcher.key.THEME_COLOR";

    private HomePalette() {
    }

    /** The settings page that lists the theme colours; tapping one stores it. */
    public static PreferenceScreen colorPage(Context context) {
        PreferenceScreen page = new PreferenceScreen(context);
        page.setHeader(context.getText(R.string.pref_theme_color));
        String[] names = context.getResources().getStringArray(R.array.theme_color_names);
        TypedArray colors = context.getResources().obtainTypedArray(R.array.theme_colors);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        for (int i = 0; i < names.length; i++) {
            int color = colors.getColor(i, 0);
            page.addButton(names[i], null, event -> preferences.edit().putInt(KEY_THEME_COLOR, color).apply());
        }
        colors.recycle();
        // The theme's and the wallpaper's colours with their hex codes (NavigateBlock 8); a tap shows one (NavigateBlock 2) to copy.
        page.addButton(context.getText(R.string.theme_colors), null, event -> {
            PreferenceScreen colorList = new PreferenceScreen(context);
            new NavigateBlock(new ThemePaletteHost(context), 8, new SettingsProvider(context)).invoke(colorList);
            colorList.show();
        });
        return page;
    }

    static void apply(Activity home) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home);
        if (!preferences.contains(KEY_THEME_COLOR)) {
            return;
        }
        TonePalette palette = ToneUtils.toTone(OklchColor.Companion.fromArgb(preferences.getInt(KEY_THEME_COLOR, 0)));
        home.findViewById(R.id.home_root).setBackgroundColor(palette.darkTone);
        for (int id : new int[]{R.id.home_clock, R.id.search_field, R.id.calculator_result}) {
            ((TextView) home.findViewById(id)).setTextColor(palette.textColor);
        }
        home.findViewById(R.id.home_settings).setBackgroundTintList(ColorStateList.valueOf(palette.lightTone));
    }
}
