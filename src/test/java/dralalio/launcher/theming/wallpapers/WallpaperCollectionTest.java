/*
 * Drives the wallpaper picker, reached from the settings screen, against a local BackendServer
 * that holds two PNG wallpapers of different sizes and colours. The server's URL is written to the
 * default shared preferences before the wallpapers preference is tapped. The intent that tap
 * starts is then used to build WallpaperCollectionActivity. The list, the activity's imageLoaded
 * flag and the thumbnails appear only after later work, so waitFor alternates main-looper idling
 * with short sleeps until each is ready. Picking the second entry and pressing the primary button
 * must make exactly that image the system wallpaper, checked by its size and one pixel.
 */
package dralalio.launcher.theming.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.backup.ServerRequestsKt;
import dralalio.launcher.R;
import dralalio.launcher.backend.BackendServer;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.settings.SettingsActivityTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperCollectionTest {

    /**
     * Encodes a width by height image filled with one colour as PNG bytes using AWT imaging on the
     * JVM; TYPE_INT_RGB has no alpha channel, so the colour is fully opaque.
     */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Polls up to 500 rounds of idling the main looper and sleeping 20 ms, about 10 seconds in
     * all; if the condition still fails, the last assertEquals fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    @Test
    public void addedWallpapersAreListedAndThePickedOneIsSet() throws Exception {
        try (BackendServer server = new BackendServer()) {
            server.addWallpaper("Dunes", png(40, 30, 0xE0C080));
            server.addWallpaper("Forest", png(20, 50, 0x205020));
            SettingsActivity settings = SettingsActivityTest.openSettings();
            // commit() writes synchronously, so the backend URL is stored before the settings tap
            // below.
            PreferenceManager.getDefaultSharedPreferences(settings).edit().putString(ServerRequestsKt.BACKEND_URL_KEY, server.url()).commit();
            SettingsActivityTest.tap(settings, R.string.pref_wallpapers);
            Intent started = shadowOf(settings).getNextStartedActivity();
            WallpaperCollectionActivity collection = Robolectric.buildActivity(WallpaperCollectionActivity.class, started).setup().get();

            ViewGroup list = collection.findViewById(R.id.wallpaper_list);
            // Two rows in server order, plus a loaded image, mark the list as ready.
            waitFor(() -> list.getChildCount() == 2 && collection.imageLoaded);
            assertEquals("Dunes", ((TextView) list.getChildAt(0).findViewById(R.id.wallpaper_name)).getText().toString());
            assertEquals("Forest", ((TextView) list.getChildAt(1).findViewById(R.id.wallpaper_name)).getText().toString());
            // The thumbnail of the second row is checked on its own because it fills in after its
            // row exists.
            waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.wallpaper_thumbnail)).getDrawable() != null);

            list.getChildAt(1).performClick();
            waitFor(() -> collection.imageLoaded);
            collection.primaryFab.performClick();

            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(collection)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertNotNull(wallpaper);
            // The wallpaper must be Forest's 20 by 50 image, not Dunes' 40 by 30. Pixel (10, 25)
            // is its centre, and 0x205020 with full alpha reads back as 0xFF205020.
            assertEquals(20, wallpaper.getWidth());
            assertEquals(50, wallpaper.getHeight());
            assertEquals(0xFF205020, wallpaper.getPixel(10, 25));
        }
    }
}
