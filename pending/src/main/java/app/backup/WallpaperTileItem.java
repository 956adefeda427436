package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.backup.LMFIXprOUbNDY061mL0jvjL5DJ;
import app.backup.YSuIvk1u7Iee;
import app.backup.kpkLL8X1hlHEHIfXTQaMvn;
import app.backup.uvnZxTnhfCt14F48ddyKoLF;
import dralalio.launcher.R;
import dralalio.launcher.theming.ThemeManager;

/**
 * Tile item whose icon is tinted with the wallpaper foreground color and given a shadow, cached
 * until night mode changes.
 */
public final class WallpaperTileItem extends BaseTileItem {
    public final Integer iconRes;
    public final kpkLL8X1hlHEHIfXTQaMvn scope;
    public final TileStyle tileStyle;
    public final TileSource tileSource;
    public final ThemeSource themeSource;
    public ShadowDrawable cachedDrawable;
    public boolean lastNightMode;

    public WallpaperTileItem(
            ItemListener itemCallback,
            Integer iconRes,
            ClickCallback clickCallback,
            kpkLL8X1hlHEHIfXTQaMvn scope,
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
    public final void onClick(ItemList v, ItemViewHolder holder, View clickSource) {
        kpkLL8X1hlHEHIfXTQaMvn scope = this.scope;
        TileClickTask setWallpaperTask = new TileClickTask(this, null);
        // The tile click starts a TileClickTask in the item's scope instead of doing the work on
        // the click call itself.
        YSuIvk1u7Iee.l0tsISHVU2dbSzSYdxQKouabdMsAW(scope, null, setWallpaperTask, 3);
    }

    @Override
    public final void bind(ItemViewHolder holder) {
        super.bind(holder);
        IconViewHolder h = (IconViewHolder) holder;
        ImageView imageView = h.icon;
        // A null iconRes hides the icon and skips drawable work, so the cache stays empty.
        if (iconRes == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // Rebuild the tinted drawable when the theme's night mode changed or nothing is cached yet.
        if (lastNightMode != ((ThemeManager) themeSource).nightMode || cachedDrawable == null) {
            lastNightMode = ((ThemeManager) themeSource).nightMode;
            int color = ThemeColors.resolveColor(KeyUtils.themedContext(themeSource), R.attr.onWallpaperColor, null, 6);
            Context context = h.icon.getContext();
            // The Integer is unboxed here, which is only reached after the null check above.
            int resId = iconRes;
            // The resource drawable is passed through a wrapping call before being tinted.
            Drawable drawable = LMFIXprOUbNDY061mL0jvjL5DJ.bf8FluxoNtKa(uvnZxTnhfCt14F48ddyKoLF.UoD6xPKax7vu(context, resId));
            LMFIXprOUbNDY061mL0jvjL5DJ.fEs3QRp6qJFfBTRUYlRAykEpr(drawable, color);
            Context shadowContext = h.icon.getContext();
            cachedDrawable = ShadowDrawableFactory.withShadow(drawable, shadowContext, 1f, ThemeColors.resolveColor(shadowContext, R.attr.shadowColorOnWallpaper, null, 6));
        }
        imageView.setImageDrawable(cachedDrawable);
    }
}
