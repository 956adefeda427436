/*
 * Robolectric tests for the changelog, the tips and the troubleshooting entries. They set up
 * conditions through the app's default preferences and through shadows of the platform, then open
 * the home screen or the settings. They check which AlertDialog shows and which intent a button
 * starts. The before-hook marks the terms as accepted so that they don't take the first start.
 * startHome builds the activity and drains the main looper, shown finds the showing dialog with a
 * given title, and press clicks a button and drains the looper again.
 */
package dralalio.launcher.ui;

import static dralalio.launcher.settings.SettingsActivityTest.openSettings;
import static dralalio.launcher.settings.SettingsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

/** The changelog, tips and troubleshooting reached from the home screen and the settings. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    /**
     * The application context, whose default preferences the tests write before starting an
     * activity and read afterwards.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void acceptTerms() {
        // commit writes synchronously, so the flag is stored before any activity reads it.
        prefs.edit().putBoolean("dralalio.launcher.key.TERMS_ACCEPTED", true).commit();
    }

    private static void startHome() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // After setup, this runs the posted work, such as the dialogs queued at start.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog shown(CharSequence title) {
        // getShownDialogs keeps every dialog shown during the test, including dismissed ones, so
        // the isShowing check is what limits the search to the ones still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // contentEquals compares characters, so a styled title still matches the plain string;
            // the cast assumes each shown dialog is an AlertDialog.
            if (dialog.isShowing() && title.toString().contentEquals(shadowOf((AlertDialog) dialog).getTitle())) {
                return (AlertDialog) dialog;
            }
        }
        // Null means no open dialog has that title, which the tests check with assertNull to prove
        // a dialog is gone or never appeared.
        return null;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Drains the looper so that the click's follow-up work, such as a preference write or the
        // next dialog, is done before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changelogShowsEachNewVersionOnceAfterAnUpdate() {
        // Storing 1105 as the last version seen makes the start show the notes for 11.0.6 and then
        // for 11.0.7; the 11.0.6 notes are at index 1 of changelog_notes.
        prefs.edit().putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 1105).commit();
        startHome();
        AlertDialog first = shown(context.getString(R.string.changelog_title, "11.0.6"));
        assertEquals(context.getResources().getStringArray(R.array.changelog_notes)[1], shadowOf(first).getMessage().toString());
        press(first, DialogInterface.BUTTON_POSITIVE);
        // Accepting a version's dialog stores its code, 1106 here, and the next version's dialog
        // then appears.
        assertEquals(1106, prefs.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0));
        press(shown(context.getString(R.string.changelog_title, "11.0.7")), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1107, prefs.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0));

        // With 1107 stored, a new start shows neither dialog, so each version is shown only once.
        startHome();
        assertNull(shown(context.getString(R.string.changelog_title, "11.0.6")));
        assertNull(shown(context.getString(R.string.changelog_title, "11.0.7")));
    }

    @Test
    public void changelogOpensTheVersionsBlogPost() {
        prefs.edit().putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 1105).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The negative button opens the blog post; its URL is at index 1 of changelog_blog_posts,
        // the same index as the 11.0.6 notes.
        press(shown(context.getString(R.string.changelog_title, "11.0.6")), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(context.getResources().getStringArray(R.array.changelog_blog_posts)[1], shadowOf(home).getNextStartedActivity().getDataString());
        // Read through its blog post, the version counts as shown.
        assertEquals(1106, prefs.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 0));
    }

    @Test
    public void gestureTipShowsUntilDismissed() {
        // Writes the secure setting navigation_mode as 2, so the home screen reports gesture
        // navigation and shows the tip at start.
        Settings.Secure.putInt(context.getContentResolver(), "navigation_mode", 2);
        startHome();
        AlertDialog tip = shown(context.getText(R.string.dialog_gesture_navigation_title));
        assertEquals(context.getText(R.string.dialog_xiaomi_gesture_navigation_message), shadowOf(tip).getMessage());
        // The negative button dismisses the tip for good, so the second start below shows it no
        // more.
        press(tip, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shown(context.getText(R.string.dialog_gesture_navigation_title)));

        startHome();
        assertNull(shown(context.getText(R.string.dialog_gesture_navigation_title)));
    }

    @Test
    public void autostartHintOpensBatteryOptimizationSettings() {
        // With battery optimisation still applied to the app, the hint's positive button offers
        // the battery setting.
        shadowOf(context.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(context.getPackageName(), false);
        SettingsActivity settings = openSettings();
        tap(settings, R.string.autostart_hint_title);
        AlertDialog hint = shown(context.getText(R.string.autostart_hint_title));
        assertEquals(context.getText(R.string.dialog_notifications_broken_button_battery), hint.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        press(hint, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void autostartHintWithBothRestrictionsOffersBothSettings() {
        shadowOf(context.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(context.getPackageName(), false);
        // The manufacturer set here, together with an autostart activity that resolves for
        // ACTION_MAIN, adds a second restriction, so the hint's positive button reads as a general
        // settings button.
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autostart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(autostart);
        // The intent filter makes the component resolve through the package manager; adding the
        // activity alone is not enough.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(autostart, new IntentFilter(Intent.ACTION_MAIN));
        SettingsActivity settings = openSettings();
        tap(settings, R.string.autostart_hint_title);
        AlertDialog hint = shown(context.getText(R.string.autostart_hint_title));
        assertEquals(context.getText(R.string.button_change_settings), hint.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        press(hint, DialogInterface.BUTTON_POSITIVE);
        // Pressing positive opens a page that lists both settings; tapping the autostart entry
        // starts that exact component.
        tap(settings, R.string.dialog_notifications_broken_button_autostart);
        assertEquals(autostart, shadowOf(settings).getNextStartedActivity().getComponent());
    }

    @Test
    public void troubleshootingOffersTheHomeAppSetting() {
        SettingsActivity settings = openSettings();
        tap(settings, R.string.troubleshoot_launcher_not_staying_as_default_title);
        // Fully qualified because only openSettings and tap are imported statically; find locates
        // the description text in the page.
        assertNotNull(dralalio.launcher.settings.SettingsActivityTest.find(settings.getWindow().getDecorView(), context.getText(R.string.troubleshoot_launcher_not_staying_as_default_description)));
        tap(settings, R.string.pref_switch_launcher);
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void updatePromptOpensTheStorePage() {
        SettingsActivity settings = openSettings();
        tap(settings, R.string.update_prompt_issue_title);
        tap(settings, R.string.update_prompt_positive);
        // The store page URI is built from the app's own package name.
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void supportReportListsTheSettings() {
        // The clock is switched off so the report must list a value that is not the default.
        prefs.edit().putBoolean("dralalio.launcher.key.SHOW_CLOCK", false).commit();
        SettingsActivity settings = openSettings();
        tap(settings, R.string.support_report_title);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the report text is read
        // from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Each setting is listed as its name, its key in parentheses, a colon and its value,
        // followed by a blank line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("SHOW_CLOCK (dralalio.launcher.key.SHOW_CLOCK): false\n\n"));
    }

    @Test
    public void failureOnTheHomeScreenShowsTheErrorNotice() {
        // A stored icon pack that isn't text fails the home screen's Pro check ten seconds after the start.
        prefs.edit().putInt("dralalio.launcher.key.ICON_PACK_PACKAGE", 7).commit();
        startHome();
        // Advances the looper clock by ten seconds so the delayed check runs and fails.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // A second drain runs what the failure posted, such as the toast with the error notice.
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.error_unknown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        File cached = new File(context.getCacheDir(), "backup/launcher-backup.zip");
        // Both calls must succeed; mkdirs returns false if the directory already exists, so this
        // also requires a fresh cache directory.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        SettingsActivity settings = openSettings();
        tap(settings, R.string.clear_cache);
        assertFalse(cached.getParentFile().exists());
        // Clearing removes what is inside the cache directory but keeps the directory itself.
        assertTrue(context.getCacheDir().isDirectory());
        assertEquals(context.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
    }
}
