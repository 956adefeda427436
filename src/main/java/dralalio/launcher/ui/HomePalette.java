package dralalio.launcher.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.backup.Callbacks;
import app.backup.NavigateBlock;
import app.backup.OklchColor;
import app.backup.PreferenceScreen;
import app.backup.PromptHost;
import app.backup.SettingsActionLambda;
import app.backup.SettingsProvider;
import app.backup.TonePalette;
import app.backup.ToneUtils;
import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;
import dralalio.launcher.theming.ThemePaletteHost;
import dralalio.launcher.theming.WallpaperHolder;
import kotlinx.coroutines.CoroutineScope;

/** The theme colour picked in the settings, and the home screen coloured with its tone palette. */
public final class HomePalette {
    /** The theme colour picked on the theme colour page; 0: none. */
    public static final String KEY_THEME_COLOR = "dralalio.launcher.key.THEME_COLOR_OVERRIDE";

    /**
     * Only static members; never instantiated.
     */
    private HomePalette() {
    }

    /**
     * The theme colour page (SettingsActionLambda 23): the wallpaper's and the accent colours in grids; tapping one
     * stores it.
     */
    public static PreferenceScreen colorPage(Context context, CoroutineScope scope) {
        PreferenceScreen page = new PreferenceScreen(context);
        PromptHost host = new PromptHost(context, scope);
        // The host's fields are set before the page is built from it.
        host.payload = new WallpaperHolder(context);
        host.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        new SettingsActionLambda(23, host).invoke(page);
        // The theme's and the wallpaper's colours with their hex codes (NavigateBlock 8); a tap shows one (NavigateBlock 2) to copy.
        page.addButton(context.getText(R.string.theme_colors), null, event -> {
            PreferenceScreen colorList = new PreferenceScreen(context);
            new NavigateBlock(new ThemePaletteHost(context), 8, new SettingsProvider(context)).invoke(colorList);
            colorList.show();
        });
        return page;
    }

    /** The picked theme colour's tone palette; null while none is picked. */
    public static TonePalette pickedPalette(SharedPreferences preferences) {
        // 0 stands for none, so a fully transparent 0x00000000 can't be a picked colour.
        int color = preferences.getInt(KEY_THEME_COLOR, 0);
        return color == 0 ? null : ToneUtils.toTone(OklchColor.Companion.fromArgb(color));
    }

    /** The background, the app list's scrollbar handle and the Settings button ({@code NavigateBlock} 1), and the texts. */
    static void apply(HomeActivity home) {
        TonePalette palette = pickedPalette(PreferenceManager.getDefaultSharedPreferences(home));
        // Called with null as well, before the early return, so it gets the current pick either
        // way.
        new NavigateBlock(home, 1, LauncherApplication.get(Callbacks.class)).invoke(palette);
        if (palette == null) {
            return;
        }
        // Each id must exist in the home layout; a missing view fails the cast's call.
        for (int id : new int[]{R.id.home_clock, R.id.search_field, R.id.calculator_result, R.id.home_settings_label}) {
            ((TextView) home.findViewById(id)).setTextColor(palette.textColor);
        }
    }
}
