/*
 * Casts the activity's current billingFlow value to BillingProvider and calls its refresh.
 */
package app.backup

import dralalio.launcher.settings.SettingsActivity

suspend fun SettingsObserverContinuation(activity: SettingsActivity) {
    (activity.billingFlow.value as BillingProvider).refresh()
}
