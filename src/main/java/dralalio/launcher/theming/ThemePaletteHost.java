/*
 * Keeps the tone palette of the theme colour as live data. The constructor reads the current
 * palette from the default shared preferences and then registers itself as a listener on them.
 * When the theme colour key changes, a freshly computed palette is posted to observers. getPalette
 * builds a palette from DEFAULT_COLOR whenever HomePalette reports no picked colour.
 */
package dralalio.launcher.theming;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

import app.backup.OklchColor;
import app.backup.PaletteSource;
import app.backup.ThemeSource;
import app.backup.TonePalette;
import app.backup.ToneUtils;
import dralalio.launcher.ui.HomePalette;

/** The tone palette of the theme colour picked in the settings, and its changes. */
public final class ThemePaletteHost implements PaletteSource, ThemeSource, SharedPreferences.OnSharedPreferenceChangeListener {
    /** The home screen's background when no theme colour is picked. */
    public static final int DEFAULT_COLOR = 0xFF202833;
    public final MutableLiveData<TonePalette> paletteLive;
    private final SharedPreferences preferences;
    private final Context context;

    public ThemePaletteHost(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Seeded with the current palette, so observers get a value before any preference changes.
        this.paletteLive = new MutableLiveData<>(getPalette());
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public TonePalette getPalette() {
        TonePalette picked = HomePalette.pickedPalette(preferences);
        // With no picked colour, the palette is derived from DEFAULT_COLOR converted to OKLCH.
        return picked != null ? picked : ToneUtils.toTone(OklchColor.Companion.fromArgb(DEFAULT_COLOR));
    }

    /** The wallpaper's colours. */
    public WallpaperColorPalette wallpaperPalette() {
        return new WallpaperHolder(context).getPalette();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Changes to any other preference key leave the live palette alone.
        if (HomePalette.KEY_THEME_COLOR.equals(key)) {
            paletteLive.setValue(getPalette());
        }
    }
}
