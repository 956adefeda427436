/*
 * Re-collects the home refresh state, keeping duplicate emissions and swallowing errors.
 */
package app.backup

import dralalio.launcher.ui.HomeActivity

internal suspend fun HomeActivity.refreshHome() {
    refreshState().collectState(skipDuplicates = false, swallowErrors = true)
}
