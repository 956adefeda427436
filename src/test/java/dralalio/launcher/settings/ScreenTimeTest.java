/*
 * Robolectric tests for the screen time dialog in settings. Usage events are fed to the shadow
 * UsageStatsManager, and the dialog must show the day's total and then close by itself. Without
 * usage access, the dialog must instead lead to the system's usage access settings.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import dralalio.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class ScreenTimeTest {
    /**
     * One minute in milliseconds, the unit used by usage event time stamps.
     */
    private static final long MINUTE = 60_000L;

    /**
     * Adds one event for packageName. Events name an activity, so a class name is built from the
     * package.
     */
    private static void add(UsageStatsManager manager, String packageName, int type, long time) {
        shadowOf(manager).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(packageName + ".Main").setEventType(type).setTimeStamp(time).build());
    }

    @Test
    public void screenTimeShowsTheTotalOfTheDaysSessions() {
        SettingsActivity settings = SettingsActivityTest.openSettings();
        UsageStatsManager manager = settings.getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        // Mail is in front from 120 minutes ago until 30 minutes ago, which is 90 minutes. Maps
        // adds the 10 minutes since it was resumed. Together that is 100 minutes, shown as "1 h 40
        // min".
        add(manager, "com.example.mail", UsageEvents.Event.ACTIVITY_RESUMED, now - 120 * MINUTE);
        add(manager, "com.example.mail", UsageEvents.Event.ACTIVITY_PAUSED, now - 30 * MINUTE);
        // Still in front: counted up to now.
        add(manager, "com.example.maps", UsageEvents.Event.ACTIVITY_RESUMED, now - 10 * MINUTE);

        SettingsActivityTest.tap(settings, R.string.pref_screen_time);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView total = dialog.findViewById(R.id.screen_time_total);
        // The total is read after one second of looper time. After three more seconds the dialog
        // has closed itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1 h 40 min", total.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutUsageAccessItsDialogOpensTheAccessSettings() {
        SettingsActivity settings = SettingsActivityTest.openSettings();
        // MODE_ERRORED for this uid and package denies usage access.
        shadowOf(settings.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                settings.getPackageName(), AppOpsManager.MODE_ERRORED);
        SettingsActivityTest.tap(settings, R.string.pref_screen_time);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.screen_time_usage_access), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button leads to the system's usage access screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
