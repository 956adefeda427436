/*
 * Drives a wallpaper tile whose click runs a TileClickTask in the given coroutine scope, and whose
 * bind shows an optional icon. The icon is tinted with the theme's onWallpaperColor, wrapped with
 * a shadow in shadowColorOnWallpaper, and cached until the theme's night mode flips. A null icon
 * resource hides the image view and leaves the cache unchanged.
 */
package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import kotlinx.coroutines.CoroutineScope;

import dralalio.launcher.R;
import dralalio.launcher.theming.ThemeManager;

public final class WallpaperTileItem extends BaseTileItem {
    public final Integer iconRes;
    public final CoroutineScope scope;
    public final TileStyle tileStyle;
    public final TileSource tileSource;
    public final ThemeSource themeSource;
    public ShadowDrawable cachedDrawable;
    public boolean lastNightMode;

    public WallpaperTileItem(
            ItemListener itemCallback,
            Integer iconRes,
            ClickCallback clickCallback,
            CoroutineScope scope,
            TileStyle style,
            TileSource tileSource,
            ThemeSource themeSource) {
        super(58, itemCallback, 0L, clickCallback, 4);
        this.iconRes = iconRes;
        this.scope = scope;
        this.tileStyle = style;
        this.tileSource = tileSource;
        this.themeSource = themeSource;
    }

    @Override
    public final void onClick(ItemTarget v, ItemHolder holder, View clickSource) {
        // The task receives this tile and null, and the launch does not block the click handler.
        TileClickTask clickTask = new TileClickTask(this, null);
        CoroutineHelper.launch(scope, null, clickTask, 3);
    }

    @Override
    public final void bind(ItemHolder holder) {
        super.bind(holder);
        IconViewHolder iconHolder = (IconViewHolder) holder;
        ImageView imageView = iconHolder.icon;
        // Returns before touching the cache, so a tile with no icon never builds a drawable.
        if (iconRes == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Needed because a view hidden by an earlier bind would otherwise stay GONE.
        imageView.setVisibility(View.VISIBLE);
        // Rebuild the tinted drawable when the theme's night mode changed or nothing is cached yet.
        if (lastNightMode != ((ThemeManager) themeSource).nightMode || cachedDrawable == null) {
            lastNightMode = ((ThemeManager) themeSource).nightMode;
            // The tint colour comes from a context themed from themeSource, not from the view's
            // context, so it follows the theme state.
            int color = ThemeColors.resolveColor(KeyUtils.themedContext(themeSource), R.attr.onWallpaperColor, null, 6);
            Context context = iconHolder.icon.getContext();
            // Unboxing is only reached after the null check above, so it cannot throw here.
            int resId = iconRes;
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId));
            DrawableCompat.setTint(drawable, color);
            Context shadowContext = iconHolder.icon.getContext();
            // The shadow colour is resolved from the view's context, unlike the tint colour, and
            // is applied with a factor of 1f.
            cachedDrawable = ShadowDrawableFactory.withShadow(drawable, shadowContext, 1f, ThemeColors.resolveColor(shadowContext, R.attr.shadowColorOnWallpaper, null, 6));
        }
        imageView.setImageDrawable(cachedDrawable);
    }
}
