package app.backup;

import app.backup.TZThChoclFRLAEvNzZp;
import app.backup.mh5NRk58PiG2sHfic7Hph;
import app.backup.zajIPMmtFlJLJ;
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * One class serves two load flows; the step field picks which branch each callback runs.
 */
public final class WallpaperLoadCallback implements zajIPMmtFlJLJ {

    // Selects which of the two callback behaviours runs.
    public final int step;
    public final mh5NRk58PiG2sHfic7Hph holder;
    public final WallpaperCollectionActivity activity;
    public final mh5NRk58PiG2sHfic7Hph fallbackHolder;

    public WallpaperLoadCallback(
        mh5NRk58PiG2sHfic7Hph holder,
        WallpaperCollectionActivity activity,
        mh5NRk58PiG2sHfic7Hph fallbackHolder
    ) {
        // This constructor always selects branch 0.
        this.step = 0;
        this.holder = holder;
        this.activity = activity;
        this.fallbackHolder = fallbackHolder;
    }

    public WallpaperLoadCallback(
        mh5NRk58PiG2sHfic7Hph holder,
        WallpaperCollectionActivity activity,
        mh5NRk58PiG2sHfic7Hph fallbackHolder,
        int step) {
        // This constructor always stores 1 no matter what step value is passed, so any value
        // selects the default branch.
        this.step = 1;
        this.holder = holder;
        this.activity = activity;
        this.fallbackHolder = fallbackHolder;
    }

    @Override
    public final void BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8() {}

    @Override
    public final void UoD6xPKax7vu() {
        // Branch 0 resets the holder flag, calls the same method on both FABs and shows a dialog.
        // The default branch resets the flag and touches only the primary FAB.
        switch (this.step) {
            case 0: {
                holder.Yok8S0PWNxHvy0wikEZ3V = false;
                WallpaperCollectionActivity activities = activity;
                FloatingActionButton fab;
                fab = activities.primaryFab;
                fab.wJuof5Vag0M65VEPF4aQL1HcfsMgP();
                fab = activity.secondaryFab;
                fab.wJuof5Vag0M65VEPF4aQL1HcfsMgP();
                ActivityAction action = new ActivityAction(activity, 2);
                DialogHelper.show(activity.getDialogContext(), new ActionWrapper(action, 2));
                return;
            }
            default: {
                holder.Yok8S0PWNxHvy0wikEZ3V = false;
                FloatingActionButton fab = activity.primaryFab;
                fab.wJuof5Vag0M65VEPF4aQL1HcfsMgP();
                return;
            }
        }
    }

    @Override
    public final void ikioRAUMLAR9TzAGlRD4T0HuZdjuA() {}

    @Override
    public final void wJuof5Vag0M65VEPF4aQL1HcfsMgP(TZThChoclFRLAEvNzZp state) {
        switch (this.step) {
            case 0: {
                // Branch 0 stores the image and marks it loaded before finishing the loader and
                // refreshing, so refreshState sees the new image.
                activity.loadedImage = state.BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8;
                fallbackHolder.Yok8S0PWNxHvy0wikEZ3V = false;
                activity.imageLoaded = true;
                WallpaperLoader loader = activity.wallpaperLoader;
                // wallpaperLoader may be null, so finish is skipped in that case.
                if (loader != null) {
                    loader.finish();
                }
                activity.refreshState();
                return;
            }
            default: {
                // The default branch refreshes state before finishing the loader, the reverse of
                // branch 0's order.
                fallbackHolder.Yok8S0PWNxHvy0wikEZ3V = false;
                activity.imageLoaded = true;
                activity.loadedImage = state.BC7ZLJTC7rLaY9bZxgzqMzwDV1Z8;
                activity.refreshState();
                WallpaperLoader loader = activity.wallpaperLoader;
                if (loader != null) {
                    loader.finish();
                }
            }
        }
    }
}
