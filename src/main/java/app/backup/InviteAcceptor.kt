/*
 * Checks an invite code through a chain of guards: missing code, emulator, a user who already has
 * a status or a purchase, unusable billing, a remote flag, and a self-invite. Each guard that
 * fails shows a message or error and returns early. If all pass, the code is sent to the backend
 * on the IO dispatcher. On success it is saved in prefs as pending, and the purchase screen opens
 * after a one-second pause.
 */
package app.backup

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.net.Uri
import dralalio.launcher.R
import dralalio.launcher.invite.InviteAcceptException
import dralalio.launcher.invite.InviteCreateException
import dralalio.launcher.niagarald.NiagaraldAccountManager
import dralalio.launcher.purchase.ui.PurchaseProActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class InviteAcceptor(
    private val messagePresenter: Activity,
    private val appSettings: InviteCodeFetcher,
    private val inviteStore: NiagaraldAccountManager,
    private val errorDisplay: ErrorDisplay,
    private val appContext: Context,
    private val billingProvider: BillingProvider,
    private val featureFlags: RemoteConfig,
    private val analytics: Analytics,
    private val billingRepository: PackageManager,
) : InviteRewardSource {
    /**
     * Reward text shown for invites, read from string resources.
     */
    override fun describeInviteReward(): String = appContext.getString(R.string.invite_reward)

    suspend fun acceptInvite(inviteCode: String?) {
        if (inviteCode == null) {
            errorDisplay.showError(NullPointerException("Invite code is null"), appContext.getString(R.string.invite_accepting_failed_title))
            return
        }
        if (EmulatorDetector.isEmulator()) {
            errorDisplay.showError(IllegalStateException("Invites cannot be accepted on emulators"), appContext.getString(R.string.invite_accepting_failed_title))
            return
        }

        val storedInvite = inviteStore.getSignedInUser()
        val userState = featureFlags.state
        // A signed-in user with any non-null status, or a state already marked as purchased, is
        // treated as having tried pro and is refused.
        if (storedInvite?.status != null || userState.purchased) {
            DialogHelper.showMessage(messagePresenter, StringMessage(R.string.invite_accepting_failed_tried_pro))
            return
        }

        // When the billing client is not connected, checking for the Play Store package separates
        // two cases. A client that is not ready while the store is installed is reported as an
        // error. A missing store gets a message and an analytics event.
        val isGooglePlayInstalled = billingProvider.billingClient.isConnected
        if (!isGooglePlayInstalled) {
            val isPackageInstalled = billingRepository.isPackageInstalled("com.android.vending")
            if (isPackageInstalled) {
                errorDisplay.showError(IllegalStateException("Billing client not ready but Google Play installed"), appContext.getString(R.string.invite_accepting_failed_title))
            } else {
                DialogHelper.showMessage(messagePresenter, StringMessage(R.string.invite_accepting_failed_no_google_play))
                analytics.logEvent("invite_failed_no_google_play")
            }
            return
        }

        // Only an explicit true lets the flow continue; any other result shows the feature-locked
        // message.
        if (appSettings.remoteConfig.getBoolean("allow_accepting_invites") != true) {
            DialogHelper.showMessage(messagePresenter, MessageType.FEATURE_LOCKED)
            return
        }

        // The self-invite check runs only for a signed-in user; without one, the code goes
        // straight to the backend.
        storedInvite?.let { invite ->
            val inviteUrl = try {
                withContext(Dispatchers.IO) { appSettings.requestInviteUrl(invite) }
            } catch (e: InviteCreateException) {
                errorDisplay.showInviteCreateError(e)
                return
            }
            val uri = Uri.parse(inviteUrl)
            // The first path segment of the user's own invite URL, uppercased, is taken as their
            // code. A path of /abc12 gives ABC12, which is compared case-sensitively with
            // inviteCode as given.
            val segment = uri.pathSegments.firstOrNull()?.uppercase()

            if (segment == null) {
                errorDisplay.showError(NullPointerException("Own invite code is null"), appContext.getString(R.string.invite_accepting_failed_title))
                return
            }

            if (segment == inviteCode) {
                DialogHelper.showMessage(messagePresenter, StringMessage(R.string.invite_accepting_failed_self_invite))
                return
            }
        }

        // The backend takes the code before it is recorded; a refused code is not kept as pending.
        try {
            withContext(Dispatchers.IO) { AcceptInviteAction(appSettings, inviteCode, storedInvite).invoke() }
        } catch (e: InviteAcceptException) {
            // A failed acceptance also clears any pending code left in prefs.
            appSettings.prefs.edit().remove("dralalio.launcher.key.PENDING_INVITE_CODE").apply()
            errorDisplay.showError(e, appContext.getString(R.string.invite_accepting_failed_title))
            return
        }

        // The pending code is stored only after the backend call returned without an
        // InviteAcceptException.
        appSettings.prefs.edit()
            .putString("dralalio.launcher.key.PENDING_INVITE_CODE", inviteCode).apply()
        delay(1000)
        val intent = Intent(appContext, PurchaseProActivity::class.java)
        ActivityLauncher.launch(appContext, intent, null)
    }
}
