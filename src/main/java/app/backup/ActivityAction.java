package app.backup;

import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/** A dialog button's action on the wallpaper collection; kind 2 loads the chosen wallpaper again. */
public final class ActivityAction extends Lambda implements Function3 {
    public final WallpaperCollectionActivity activity;
    public final int kind;

    public ActivityAction(WallpaperCollectionActivity activity, int kind) {
        super(3);
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The dialog arguments play no part; every call runs the activity's retry.
     */
    @Override
    public final Object invoke(Object dialog, Object view, Object which) {
        activity.retry();
        return Unit.INSTANCE;
    }
}
