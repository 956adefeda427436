/*
 * Robolectric tests for the home-widget clock settings. One test follows a change made in settings
 * back into HomeActivity through the activity result. The other checks that the style page stores
 * the tapped style and closes.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import dralalio.launcher.R;
import dralalio.launcher.text.ClockStyle;
import dralalio.launcher.ui.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenSettingsTest {

    @Test
    public void hidingTheClockIsStoredAndTheHomeScreenFollows() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_clock).getVisibility());
        home.findViewById(R.id.home_settings).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Settings is built from the exact intent that home started, so its result can be handed
        // back to home below.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();

        // The category, the clock page and the switch row are tapped in order. Each tap idles the
        // looper, so the next page is shown before the next tap.
        SettingsActivityTest.tap(settings, R.string.pref_category_home_widget);
        SettingsActivityTest.tap(settings, R.string.pref_clock);
        SettingsActivityTest.tap(settings, R.string.pref_show_clock);
        // The default of true means the assert fails if the key was never written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("dralalio.launcher.key.SHOW_CLOCK", true));

        // Hands the settings result code and intent back to home as if settings had finished, then
        // idles so home can react. The controller's current activity is read afterwards.
        shadowOf(home).receiveResult(started, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        ShadowLooper.idleMainLooper();
        HomeActivity recreated = controller.get();
        assertEquals(View.GONE, recreated.findViewById(R.id.home_clock).getVisibility());
    }

    @Test
    public void clockStylePageStoresTheTappedStyle() {
        SettingsActivity settings = SettingsActivityTest.openSettings();
        SettingsActivityTest.tap(settings, R.string.pref_category_home_widget);
        SettingsActivityTest.tap(settings, R.string.pref_clock);
        SettingsActivityTest.tap(settings, R.string.clock_style_dialog_title);
        View bold = SettingsActivityTest.find(settings.getWindow().getDecorView(), "Bold");
        bold.performClick();
        // The stored int is compared with BOLD's serialized value.
        assertEquals(ClockStyle.BOLD.getSerialized(),
                PreferenceManager.getDefaultSharedPreferences(settings).getInt("dralalio.launcher.key.CLOCK_STYLE", 0));
        // The choice closes the page: the clock page shows again.
        assertNull(SettingsActivityTest.find(settings.getWindow().getDecorView(), "Bold"));
    }
}
