/*
 * Removes the cached maximum free-trial duration from preferences, running the trial check first
 * only when the license store reports an owner.
 */
package app.backup

import android.content.Context
import androidx.core.content.edit
import org.koin.core.component.get

internal suspend fun TrialHost.clearTrialCache() {
    if (get<LicenseStore>().owner() != null) {
        TrialTools.check(get<Context>(), get<TrialCache>())
    }
    preferences.edit {
        remove("dralalio.launcher.key.CACHED_MAX_FREE_TRIAL_DURATION")
    }
}
