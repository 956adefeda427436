package app.backup

import android.app.Activity
import android.app.Dialog

/** The dialog that shows a duration for a moment (none for a screen's own row), and the activity it belongs to. */
class ActivityDialogHost(val hostActivity: Activity, private val dialog: Dialog? = null) {
    val activity get() = hostActivity

    /**
     * Does nothing when no dialog was given, as for a screen's own row.
     */
    fun finishFade() {
        dialog?.dismiss()
    }
}
