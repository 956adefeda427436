package app.backup;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/** Loads an app's icon: its own, or the current icon pack's (the app list's rows; item actions may be handed null). */
public class IconLoader {
    /** The app's activity: its icon and its user. */
    public final LauncherActivityInfo context;
    public final Object packRepository;
    public final Object iconSource;

    public IconLoader(LauncherActivityInfo context, IconCacheProvider packRepository, IconSource iconSource) {
        this.context = context;
        this.packRepository = packRepository;
        this.iconSource = iconSource;
    }

    /** The app's own icon. */
    public Drawable fetcher(Context context) {
        return this.context.getIcon(0);
    }

    /** The app's own icon as shown without a pack. */
    public static Drawable finish(IconLoader loader, Drawable drawable, Context context) {
        return drawable;
    }
}
