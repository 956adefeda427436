package app.backup;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/** Loads an app's icon: its custom icon, the current icon pack's or its own (the app list's rows; item actions may be handed null). */
public class IconLoader implements ComponentItem {
    /** The app's activity: its icon and its user. */
    public final LauncherActivityInfo activityInfo;
    public final Object packRepository;
    public final Object iconSource;
    private final ItemKey key;
    private final CustomIconDao customIcons;

    public IconLoader(LauncherActivityInfo activityInfo, IconCacheProvider packRepository, IconSource iconSource, ItemKey key, CustomIconDao customIcons) {
        this.activityInfo = activityInfo;
        this.packRepository = packRepository;
        this.iconSource = iconSource;
        this.key = key;
        this.customIcons = customIcons;
    }

    /** The custom icon picked for the app (drawn as it is), else the app's own icon. */
    public Drawable loadIcon(Context context) {
        // The custom icon wins over the app's own; it is looked up by the row key's id and type.
        CustomIconEntity custom = customIcons.getForItem(key.id, key.type);
        if (custom != null) {
            try {
                Resources res = context.getPackageManager().getResourcesForApplication(custom.iconPackageName);
                int id = res.getIdentifier(custom.iconResourceName, "drawable", custom.iconPackageName);
                // getIdentifier answers 0 when the pack has no drawable by that name; the app's
                // own icon is used then.
                if (id != 0) {
                    // Wrapped as ResolvedDrawable so that it is drawn as it is.
                    return new ResolvedDrawable(ResourcesCompat.getDrawable(res, id, null));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the icon's pack is gone: the app's own icon
            }
        }
        // Density 0 asks for the icon at the default density.
        return this.activityInfo.getIcon(0);
    }

    @Override
    public ComponentInfo getInfo() {
        return new ComponentInfo(activityInfo.getComponentName());
    }

    /** The app's own icon as shown without a pack. */
    public static Drawable finish(IconLoader loader, Drawable drawable, Context context) {
        // Hands back the drawable it is given, as it is.
        return drawable;
    }
}
