/*
 * Describes each outcome of a custom icon upload and turns it into WorkManager output Data, with a
 * state string under KEY_STATE. Success also stores the icon count, and Failed stores its error
 * and its client flag; the two objects carry only their state.
 */
package dralalio.launcher.icon.icon_pack.custom_icon

import androidx.work.Data
import androidx.work.workDataOf

/** The outcome of a custom icon upload, as the work's output data. */
sealed class AddCustomIconSelectionWorkInfo(private val state: String) {
    class Success(private val iconCount: Int?) : AddCustomIconSelectionWorkInfo("success") {
        override fun getData() = workDataOf(KEY_STATE to "success", KEY_ICON_COUNT to iconCount)
    }

    object FailedAllowedCountExceeded : AddCustomIconSelectionWorkInfo("allowed_count_exceeded")

    class Failed(private val error: String? = null, private val isClientRelated: Boolean = false) :
        AddCustomIconSelectionWorkInfo("failed") {
        override fun getData() =
            workDataOf(KEY_STATE to "failed", KEY_ERROR to error, KEY_CLIENT_RELATED to isClientRelated)
    }

    object FailedNetwork : AddCustomIconSelectionWorkInfo("failed_network")

    /**
     * The output used by the two objects: only their state, for example failed_network.
     */
    open fun getData(): Data = workDataOf(KEY_STATE to state)

    companion object {
        const val KEY_STATE = "state"
        const val KEY_ICON_COUNT = "icon_count"
        const val KEY_ERROR = "error"
        const val KEY_CLIENT_RELATED = "client_related"
    }
}
