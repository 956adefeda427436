/*
 * Listens to a Coil image request for WallpaperCollectionActivity and pushes its outcome back into
 * the activity and two shared boolean boxes. On success it stores the drawable, clears the
 * fallback flag, marks the image loaded, finishes any pending wallpaper loader and refreshes the
 * activity state. On error it clears the holder flag and hides buttons. Start and cancel do
 * nothing. The step value picks between two variants that differ in what an error hides and in the
 * order of the success steps.
 */
package app.backup;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.jvm.internal.Ref;

public final class WallpaperLoadCallback implements ImageRequest.Listener {

    // Selects which of the two callback behaviours runs.
    public final int step;
    /**
     * Shared mutable box, so the false written on error is seen by whoever created the box.
     */
    public final Ref.BooleanRef holder;
    public final WallpaperCollectionActivity activity;
    /**
     * Shared box that is cleared on success in both variants.
     */
    public final Ref.BooleanRef fallbackHolder;

    public WallpaperLoadCallback(
        Ref.BooleanRef holder,
        WallpaperCollectionActivity activity,
        Ref.BooleanRef fallbackHolder
    ) {
        this.step = 0;
        this.holder = holder;
        this.activity = activity;
        this.fallbackHolder = fallbackHolder;
    }

    /**
     * The int argument only selects this overload; its value is ignored and step is always 1.
     */
    public WallpaperLoadCallback(
        Ref.BooleanRef holder,
        WallpaperCollectionActivity activity,
        Ref.BooleanRef fallbackHolder,
        int step) {
        this.step = 1;
        this.holder = holder;
        this.activity = activity;
        this.fallbackHolder = fallbackHolder;
    }

    @Override
    public final void onStart(ImageRequest request) {}

    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        // Branch 0 resets the holder flag, hides both FABs and shows a dialog.
        // The default branch resets the flag and hides only the primary FAB.
        switch (this.step) {
            case 0: {
                holder.element = false;
                FloatingActionButton fab = activity.primaryFab;
                fab.hide();
                fab = activity.secondaryFab;
                fab.hide();
                ActivityAction action = new ActivityAction(activity, 2);
                // The dialog is built on the activity's dialog context and wraps an ActivityAction
                // bound to this activity.
                DialogHelper.show(activity.getDialogContext(), new ActionWrapper(action, 2));
                return;
            }
            default: {
                holder.element = false;
                FloatingActionButton fab = activity.primaryFab;
                fab.hide();
                return;
            }
        }
    }

    @Override
    public final void onCancel(ImageRequest request) {}

    @Override
    public final void onSuccess(ImageRequest request, SuccessResult state) {
        switch (this.step) {
            case 0: {
                // In this variant the loader is finished before refreshState runs, so the refresh
                // sees the finished loader.
                activity.loadedImage = state.getDrawable();
                fallbackHolder.element = false;
                activity.imageLoaded = true;
                WallpaperLoader loader = activity.wallpaperLoader;
                // A null loader means there is nothing to finish, and the refresh still runs.
                if (loader != null) {
                    loader.finish();
                }
                activity.refreshState();
                return;
            }
            default: {
                fallbackHolder.element = false;
                activity.imageLoaded = true;
                activity.loadedImage = state.getDrawable();
                // Here refreshState runs before the loader is finished, the reverse of step 0.
                activity.refreshState();
                WallpaperLoader loader = activity.wallpaperLoader;
                if (loader != null) {
                    loader.finish();
                }
            }
        }
    }
}
