package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import dralalio.launcher.R;
import dralalio.launcher.backend.BackendServer;
import dralalio.launcher.settings.SettingsActivityTest;

@RunWith(RobolectricTestRunner.class)
public class FeaturePreviewTest {
    /** A one-second DASH manifest with one video track. */
    private static final String MANIFEST = "<?xml version=\"1.0\"?>"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT1S\" minBufferTime=\"PT1S\">"
            + "<Period><AdaptationSet contentType=\"video\" mimeType=\"video/mp4\">"
            + "<Representation id=\"1\" codecs=\"avc1.42E01E\" width=\"16\" height=\"16\" bandwidth=\"1000\">"
            + "<SegmentTemplate media=\"s$Number$.m4s\" duration=\"1\" timescale=\"1\"/>"
            + "</Representation></AdaptationSet></Period></MPD>";

    /**
     * Each test gets its own local backend, closed in tearDown.
     */
    private final BackendServer server = new BackendServer();

    /**
     * The throws clause lets the field initializer above throw a checked exception, since Java
     * requires every constructor to declare it.
     */
    public FeaturePreviewTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the Pro feature's preview from the settings' Music section row; returns its video view. */
    private static View openPreview(Activity settings) {
        SettingsActivityTest.tap(settings, R.string.pref_music_section);
        assertEquals(settings.getText(R.string.pro_feature_discovered), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.video_container);
    }

    /**
     * Runs the main thread's work, moving the clock on by stepMs each time, until the condition holds
     * while the player loads in the background.
     */
    private static void idleUntil(long stepMs, BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds. The 20 ms sleep lets the player's background threads progress,
        // because idleFor only moves the main looper's clock. With stepMs 100 that is up to 25 s
        // of looper time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void previewPlaysTheFeatureVideoFromTheBackendHidingTheLoadingStateOrShowingTheError() throws Exception {
        // commit() before settings open, so the preview's player is built on this backend's url.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ServerRequestsKt.BACKEND_URL_KEY, server.url()).commit();
        Activity activity = SettingsActivityTest.openSettings();

        // No manifest is served yet, so this preview must fail.
        View missing = openPreview(activity);
        View error = missing.findViewById(R.id.no_internet_group);
        // The player retries the missing manifest a few times, a second apart, before it gives up.
        idleUntil(100, () -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.feature_video_error),
                ((TextView) missing.findViewById(R.id.error_text_view)).getText().toString());
        // Dismissed so openPreview reads the next dialog, not this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The manifest now sits at the path the player requests.
        server.addFile("/videos/feature_preview.mpd", MANIFEST.getBytes(StandardCharsets.UTF_8));
        View root = openPreview(activity);
        LoadingView loadingView = (LoadingView) root.getTag();
        View loading = root.findViewById(R.id.animation_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The expected uri is the server's base url followed by videos/feature_preview.mpd.
        assertEquals(server.url() + "videos/feature_preview.mpd",
                loadingView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        // The first frame is reported by hand, as none is rendered here.
        new VideoPlayerListener(loadingView).onRenderedFirstFrame();
        // The clock stands still here, so it is the first frame, not the reveal's timer, that hides it.
        idleUntil(0, () -> loading.getVisibility() == View.GONE);
        assertTrue(loadingView.getPlayerState().getLoaded());
        assertEquals(View.GONE, root.findViewById(R.id.no_internet_group).getVisibility());
    }
}
