/*
 * Robolectric tests for creating and restoring launcher backups from the settings screen.
 * answerPicker stands in for the system document picker: it taps a row and returns a file URI to
 * the pending request. The test then waits with await for the job's toast, dialog or started
 * activity. assertDialog checks each result dialog and dismisses it, so a later wait can only be
 * met by a new dialog. Backup files are kept in the app's files directory.
 */
package dralalio.launcher.settings;

import static dralalio.launcher.settings.SettingsActivityTest.openSettings;
import static dralalio.launcher.settings.SettingsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.backup.BackupManager;
import app.backup.InstallationIdProvider;
import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupSettingsTest {

    @Test
    public void backUpThenRestoreFromSettingsBringsThePreferenceBack() throws Exception {
        SettingsActivity settings = openSettings();
        // BackupManager.of exposes the authApi and preferences fields that the tests sign in with
        // and edit directly.
        BackupManager manager = BackupManager.of(settings);
        manager.authApi.signIn("alice");
        // The account refresh that signing in schedules stores the installation id in these
        // preferences; made now, it can't land between the restore's copy and its reload.
        new InstallationIdProvider(manager.preferences).getInstallationId();
        // "dark" is the value the restore must bring back after the test changes it to "light"
        // below.
        manager.preferences.edit().putString("theme", "dark").commit();
        File file = new File(settings.getFilesDir(), "launcher-backup.zip");

        answerPicker(settings, R.string.backup_create, Intent.ACTION_CREATE_DOCUMENT, file);
        assertDialog(settings.getString(R.string.create_backup_success_title), settings.getString(R.string.create_backup_success_text, file.getName()));
        try (ZipFile zip = new ZipFile(file)) {
            // The backup must contain three entries: the info file, the database and the
            // preferences.
            assertTrue(zip.getEntry("backup_info.json") != null && zip.getEntry("launcher.db") != null && zip.getEntry("preferences.xml") != null);
        }

        manager.preferences.edit().putString("theme", "light").commit();
        answerPicker(settings, R.string.backup_restore, Intent.ACTION_OPEN_DOCUMENT, file);
        // A finished restore starts HomeActivity. Started intents are drained until one targets
        // it.
        await(() -> {
            Intent started = shadowOf(settings).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && HomeActivity.class.getName().equals(started.getComponent().getClassName());
        });
        // Reads the preferences file named packageName_preferences, which is the default
        // preferences file, so the value comes from what the restore wrote.
        assertEquals("dark", settings.getSharedPreferences(settings.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("theme", null));
    }

    @Test
    public void signedOutBackupAndAnotherUsersRestoreShowTheirErrors() throws Exception {
        SettingsActivity settings = openSettings();
        BackupManager manager = BackupManager.of(settings);
        File file = new File(settings.getFilesDir(), "launcher-backup.zip");
        answerPicker(settings, R.string.backup_create, Intent.ACTION_CREATE_DOCUMENT, file);
        // When signed out, the backup job reports through a toast rather than a dialog.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Not signed in to Niagarald", ShadowToast.getTextOfLatestToast());

        manager.authApi.signIn("alice");
        answerPicker(settings, R.string.backup_create, Intent.ACTION_CREATE_DOCUMENT, file);
        assertDialog(settings.getString(R.string.create_backup_success_title), settings.getString(R.string.create_backup_success_text, file.getName()));
        // Restoring alice's file after signing in as another user must be refused, and "light"
        // must survive.
        manager.authApi.signIn("bob");
        manager.preferences.edit().putString("theme", "light").commit();
        answerPicker(settings, R.string.backup_restore, Intent.ACTION_OPEN_DOCUMENT, file);
        assertDialog(settings.getString(R.string.restore_backup_failed_title), settings.getString(R.string.restore_backup_failed_invalid_user));
        assertEquals("light", manager.preferences.getString("theme", null));
    }

    @Test
    public void restoringANewerBackupAsksForTheUpdate() throws Exception {
        SettingsActivity settings = openSettings();
        File file = new File(settings.getFilesDir(), "newer.zip");
        // A hand-made backup that holds only its info file. The test expects its version to be
        // rejected with the invalid-version message.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(file))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("backup_info.json"));
            zip.write("{\"time\":1,\"userId\":\"x\",\"version\":1108}".getBytes());
        }
        answerPicker(settings, R.string.backup_restore, Intent.ACTION_OPEN_DOCUMENT, file);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.restore_backup_failed_invalid_version), shadowOf(dialog).getMessage().toString());
        // The positive button must start the store page for this package.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Other intents may have been started too, so they are skipped until one has a market:
        // URI. If none is queued, started becomes null and the test errors out.
        while (started.getData() == null || !"market".equals(started.getData().getScheme())) {
            started = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals("market://details?id=" + settings.getPackageName(), started.getDataString());
    }

    // Taps the row and answers the system document picker it opens with the given file.
    private static void answerPicker(SettingsActivity settings, int row, String action, File file) {
        tap(settings, row);
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(action, picker.intent.getAction());
        // The result is delivered as the picker would deliver it: RESULT_OK, with the file's file:
        // URI as data.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    // Waits for the job's dialog, checks its title and message, and closes it.
    private static void assertDialog(String title, String message) throws InterruptedException {
        // Requiring isShowing, together with the dismiss below, keeps an earlier dialog from
        // satisfying the wait.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(title, dialog.getTitle().toString());
        assertEquals(message, dialog.getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks once, then up to 500 more times, 20 ms apart, idling the main looper in between.
        // It gives up after about 10 s of sleeping and fails with "timed out".
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 500 && !reached; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            reached = done.getAsBoolean();
        }
        assertTrue("timed out", reached);
    }
}
