package app.backup

import android.app.Activity
import android.content.pm.PackageManager
import dralalio.launcher.LauncherApplication
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * getPackageInfo throws NameNotFoundException for a package that isn't installed; flag 0 asks
 * nothing extra.
 */
fun PackageManager.isPackageInstalled(packageName: String): Boolean =
    try {
        getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

/**
 * Each koin.get takes its type from the constructor parameter it fills; billing fills two
 * parameters.
 */
fun inviteAcceptor(activity: Activity): InviteAcceptor {
    val component = AppComponent.of(activity)
    return InviteAcceptor(
        activity, LauncherApplication.koin.get(), LauncherApplication.koin.get(), ErrorDisplay(activity),
        activity.applicationContext, component.billing, component.billing, component.analytics, activity.packageManager,
    )
}

/**
 * On start: an invite code that the install referrer names and that isn't recorded yet goes to the
 * backend; once accepted it is recorded and the Pro screen opens with the invite offer.
 */
fun checkPendingInvite(activity: Activity) {
    val fetcher = LauncherApplication.koin.get<InviteCodeFetcher>()
    // A recorded code was taken to the backend at an earlier start
    if (fetcher.prefs.getString("dralalio.launcher.key.PENDING_INVITE_CODE", "") != "") return
    // MainScope runs this block on the main thread.
    MainScope().launch {
        // A null code ends the check here: no refresh, nothing sent.
        val code = fetcher.fetchPendingInviteCode() ?: return@launch
        AppComponent.of(activity).billing.refresh()
        inviteAcceptor(activity).acceptInvite(code)
    }
}
