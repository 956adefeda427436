/*
 * Shared helpers for the settings tests, plus checks of a few link rows. openSettings starts
 * settings the way a user does, from home's settings button. tap finds a row by its visible text
 * and clicks the nearest clickable ancestor. find searches the view tree for that text. The other
 * settings test classes call these static methods to open settings and to reach rows.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Opens settings from the home screen's settings button. */
    public static SettingsActivity openSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_settings).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Fails at once if the button started something other than settings.
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    /** Taps the row that shows the given text. */
    public static void tap(Activity activity, int textRes) {
        // The text is usually a TextView inside a row, so the walk goes up until it finds an
        // ancestor with a click listener. It assumes such an ancestor exists.
        View text = find(activity.getWindow().getDecorView(), activity.getText(textRes));
        assertNotNull("no row " + activity.getText(textRes), text);
        while (!text.hasOnClickListeners()) {
            text = (View) text.getParent();
        }
        text.performClick();
        // Idling runs whatever the click posted, such as opening a page or a dialog, before the
        // caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    public static View find(View view, CharSequence text) {
        // contentEquals compares characters, so styled text matches a plain string with the same
        // content.
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth-first in child order, and the first match wins. Null means no TextView in
        // the tree shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void communityLinkStartsViewIntent() {
        SettingsActivity settings = openSettings();
        tap(settings, R.string.pref_category_community);
        tap(settings, R.string.pref_discord);
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(settings.getString(R.string.discord_link), view.getDataString());

        // Morning mode: with no icon pack no row reads "null"; with one, its last row is the pack's package.
        SettingsActivity morning = openSettings();
        tap(morning, R.string.morning_mode);
        assertNull(find(morning.getWindow().getDecorView(), "null"));
        PreferenceManager.getDefaultSharedPreferences(morning).edit().putString("dralalio.launcher.key.ICON_PACK_PACKAGE", "org.example.pack").commit();
        // A fresh settings screen is opened after the write, so its morning mode page reads the
        // stored pack.
        SettingsActivity packed = openSettings();
        tap(packed, R.string.morning_mode);
        assertNotNull(find(packed.getWindow().getDecorView(), "org.example.pack"));
    }

    @Test
    public void rateWithoutStoreAppShowsToast() {
        SettingsActivity settings = openSettings();
        tap(settings, R.string.pref_category_community);
        tap(settings, R.string.pref_rate);
        // With no store app to handle the rating intent, nothing is started and a toast explains
        // why.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.error_app_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpArticleOpensItsLink() {
        SettingsActivity settings = openSettings();
        tap(settings, R.string.pref_help);
        // Opens the help section, then the article. The article row opens its web link.
        tap(settings, R.string.help_dialog_section_how_to_title);
        tap(settings, R.string.help_dialog_how_to_move_clock_title);
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://help.docs.example/article/156-move-clock", view.getDataString());
    }
}
