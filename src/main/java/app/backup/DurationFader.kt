/*
 * Fades a duration label out, rewrites it as hours and minutes, fades it back in, and after a
 * two-second hold hides its container and calls the owner's finishFade. Each animation is awaited,
 * so every step in play runs only after the one before it has finished.
 */
package app.backup

import android.view.View
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.delay

class DurationFader(
    private val durationText: TextView,
    private val owner: ActivityDialogHost,
    private val durationMillis: Long,
    private val dialogBuilder: DialogBuilder,
    private val durationContainer: View,
) {
    suspend fun play() {
        durationText.animate()
            .alpha(0f)
            .setInterpolator(AnimationInterpolators.fadeOut)
            .setDuration(250)
            .await()

        val resources = owner.hostActivity.resources

        // Whole hours and leftover whole minutes, with seconds dropped: 5,430,000 ms gives
        // 5,430,000 / 3,600,000 = 1 hour, then 1,830,000 / 60,000 = 30 minutes.
        val durationHours = (durationMillis / (1000 * 60 * 60)).toInt()
        val durationMinutes = ((durationMillis % (1000 * 60 * 60)) / (1000 * 60)).toInt()

        durationText.text = buildString {
            append("${resources.getQuantityString(R.plurals.duration_hours_shortest, durationHours, durationHours)} ")
            append(resources.getQuantityString(R.plurals.duration_minutes_shortest, durationMinutes, durationMinutes))
        }

        durationText.animate()
            .alpha(1f)
            .setInterpolator(AnimationInterpolators.fadeIn)
            .setDuration(300)
            .await()

        // Keeps the new text on screen for two seconds before the container is hidden.
        delay(2000)

        dialogBuilder.host.hide(durationContainer)
        owner.finishFade()
    }
}
