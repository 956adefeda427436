package dralalio.launcher.theming.wallpapers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableKt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.backup.PlatformHelper;
import app.backup.WallpaperLoadCallback;
import app.backup.WallpaperLoader;
import app.backup.BitmapRequest;
import coil.ComponentRegistry;
import coil.ImageLoader;
import coil.request.Disposable;
import coil.request.ImageRequest;
import coil.size.Size;
import dralalio.launcher.R;
import kotlin.jvm.internal.Ref;

/**
 * The wallpaper collection: the backend's wallpapers as thumbnails. The chosen one shows large, and
 * the buttons set it as the home screen's or the lock screen's wallpaper.
 */
public class WallpaperCollectionActivity extends Activity {
    public FloatingActionButton primaryFab;
    public FloatingActionButton secondaryFab;
    public Drawable loadedImage;
    public boolean imageLoaded;
    /** The load of the selected wallpaper's image. */
    private Disposable selection;
    public WallpaperLoader wallpaperLoader;
    /** True while the chosen wallpaper's image loads. */
    private final Ref.BooleanRef loading = new Ref.BooleanRef();
    private ImageLoader imageLoader;
    private WallpaperCollection.Wallpaper selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_collection);
        primaryFab = findViewById(R.id.wallpaper_apply);
        secondaryFab = findViewById(R.id.wallpaper_apply_lock);
        primaryFab.setOnClickListener(view -> apply(WallpaperManager.FLAG_SYSTEM));
        secondaryFab.setOnClickListener(view -> apply(WallpaperManager.FLAG_LOCK));
        // Its images are read back to set the wallpaper, so they stay in ordinary memory.
        imageLoader = new ImageLoader.Builder(this).allowHardware(false)
                .components(new ComponentRegistry.Builder().add(new BitmapRequest.Factory()).build()).build();
        // The fetch blocks, so it runs on a thread of its own. Any failure shows as an empty
        // collection.
        new Thread(() -> {
            List<WallpaperCollection.Wallpaper> wallpapers;
            try {
                wallpapers = WallpaperCollection.fetch();
            } catch (Exception e) {
                wallpapers = Collections.emptyList();
            }
            // A final copy for the lambda, since wallpapers is assigned in two places.
            List<WallpaperCollection.Wallpaper> shown = wallpapers;
            runOnUiThread(() -> show(shown));
        }).start();
    }

    private void show(List<WallpaperCollection.Wallpaper> wallpapers) {
        ViewGroup list = findViewById(R.id.wallpaper_list);
        int size = getResources().getDimensionPixelSize(R.dimen.wallpaper_thumbnail_size);
        for (WallpaperCollection.Wallpaper wallpaper : wallpapers) {
            View item = getLayoutInflater().inflate(R.layout.wallpaper_item, list, false);
            ((TextView) item.findViewById(R.id.wallpaper_name)).setText(wallpaper.name);
            ImageView thumbnail = item.findViewById(R.id.wallpaper_thumbnail);
            // Thumbnails load at the thumbnail size, while select loads the image at its original
            // size.
            imageLoader.enqueue(new ImageRequest.Builder(this).data(wallpaper.url).size(size).target(thumbnail).build());
            item.setOnClickListener(view -> select(wallpaper, true));
            list.addView(item);
        }
        // An empty list, including one left by a failed fetch, shows the empty note.
        findViewById(R.id.wallpaper_empty).setVisibility(wallpapers.isEmpty() ? View.VISIBLE : View.GONE);
        if (!wallpapers.isEmpty()) {
            // The first wallpaper is preselected as not picked, so a failed load of it is not
            // reported.
            select(wallpapers.get(0), false);
        }
    }

    /** Loads the wallpaper's image; one the user picked tells when it fails to load. */
    private void select(WallpaperCollection.Wallpaper wallpaper, boolean picked) {
        // The wallpaper picked before, still loading, no longer comes in; its buttons go until this one is loaded.
        if (selection != null) {
            selection.dispose();
        }
        selected = wallpaper;
        // apply reads loadedImage, so the image counts as unusable until imageLoaded is set again.
        imageLoaded = false;
        primaryFab.hide();
        secondaryFab.hide();
        loading.element = true;
        // Each selection gets a new loader over the loading indicator.
        wallpaperLoader = new WallpaperLoader(findViewById(R.id.wallpaper_loading));
        // The wallpaper is set at its own size.
        selection = imageLoader.enqueue(new ImageRequest.Builder(this).data(wallpaper.url).size(Size.ORIGINAL)
                .listener(picked ? new WallpaperLoadCallback(loading, this, loading) : new WallpaperLoadCallback(loading, this, loading, 1))
                .build());
    }

    public Context getDialogContext() {
        return this;
    }

    /** Shows the loaded wallpaper and the buttons that apply it. */
    public void refreshState() {
        ((ImageView) findViewById(R.id.wallpaper_preview)).setImageDrawable(imageLoaded ? loadedImage : null);
        // The buttons show only for a loaded image. Hiding them is left to select.
        if (imageLoaded) {
            primaryFab.show();
            secondaryFab.show();
        }
    }

    /** Loads the chosen wallpaper again. */
    public void retry() {
        // Precondition: a wallpaper has been selected before, which select records in selected.
        select(selected, true);
    }

    /**
     * Only reachable through the buttons, which refreshState shows only once imageLoaded is true,
     * so loadedImage is set by then.
     */
    private void apply(int which) {
        // Drawn at its intrinsic size, which is the original size that select requests.
        Bitmap bitmap = DrawableKt.toBitmap(loadedImage, loadedImage.getIntrinsicWidth(), loadedImage.getIntrinsicHeight(), null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            // which is FLAG_SYSTEM or FLAG_LOCK, depending on the button.
            PlatformHelper.setWallpaperStream(WallpaperManager.getInstance(this), new ByteArrayInputStream(png.toByteArray()), which);
            Toast.makeText(this, R.string.wallpaper_applied, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // A failed write only shows a toast. The image stays loaded, so the user can apply it
            // again.
            Toast.makeText(this, R.string.wallpaper_apply_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
