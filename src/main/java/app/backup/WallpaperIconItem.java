/*
 * Shows a fixed wallpaper icon with a shadow in a list item. The built drawable is cached and
 * reused across binds, and is rebuilt only when the theme's night mode flips.
 */
package app.backup;

import dralalio.launcher.R;
import dralalio.launcher.theming.ThemeManager;

public final class WallpaperIconItem extends BaseIconItem {
    public final int iconRes;
    public final ThemeSource themeSource;
    public ShadowDrawable cachedDrawable;
    /**
     * Starts false, so a first bind in day mode leaves the cache empty and the null check below
     * builds it.
     */
    public boolean lastNightMode;

    public WallpaperIconItem(int headerRes, LauncherItem itemCallback, ThemeSource themeSource) {
        super(58, 11, headerRes, itemCallback);
        this.iconRes = R.drawable.ic_music_note_on_wallpaper;
        this.themeSource = themeSource;
    }

    @Override
    public final void bind(ItemHolder holder) {
        super.bind(holder);
        // The holder must be an IconViewHolder, otherwise this cast throws.
        IconViewHolder iconHolder = (IconViewHolder) holder;
        // Rebuild the drawable when the theme's night mode changed.
        if (lastNightMode != ((ThemeManager) themeSource).nightMode) {
            lastNightMode = ((ThemeManager) themeSource).nightMode;
            cachedDrawable = null;
        }
        // Runs on the first bind and after a night-mode change has cleared the cache, using the
        // icon view's own context to load the resource.
        if (cachedDrawable == null) {
            cachedDrawable = ShadowDrawableFactory.fromResource(ShadowDrawable.Companion, iconRes, iconHolder.icon.getContext());
        }
        iconHolder.icon.setImageDrawable(cachedDrawable);
    }
}
