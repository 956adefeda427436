/*
 * Checks the flexible in-app update flow that the home screen starts, using FakeAppUpdateManager
 * registered in the launcher's Koin container as the AppUpdateManager. The terms flag is stored
 * and the fake is registered before HomeActivity is built. The test accepts the launcher's
 * outdated-version prompt, which must open the fake's confirmation dialog. It then drives the fake
 * through acceptance, download start and completion. An install-status broadcast with DOWNLOADED
 * must then lead to the fake's install splash screen.
 */
package dralalio.launcher.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The in-app update check from the home screen's start, with Play's own fake update manager. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun availableUpdateIsOfferedAndInstalledOnceDownloaded() {
        // Stored synchronously before the activity is set up, so the home screen starts with the
        // terms already accepted.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dralalio.launcher.key.TERMS_ACCEPTED", true).commit()
        val play = FakeAppUpdateManager(context)
        // An available version 2 of the flexible type gives the home screen an update to offer.
        play.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        // Registered before the activity is built, so the AppUpdateManager obtained during setup
        // is this fake.
        LauncherApplication.koin.declare<AppUpdateManager>(play)
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // Other dialogs may be open at start, so the prompt is picked out by its title; single
        // fails if none or more than one match.
        val prompt = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .single { shadowOf(it).title == context.getText(R.string.update_prompt_outdated_title).toString() }
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(play.isConfirmationDialogVisible)

        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        // After the fake's progress calls, this broadcast carries DOWNLOADED under the
        // install.status extra for the launcher to act on.
        context.sendBroadcast(Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS").putExtra("install.status", InstallStatus.DOWNLOADED))
        ShadowLooper.idleMainLooper()
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
