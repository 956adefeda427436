/*
 * Shows a dialog with a coin centred in a layout three coin-sizes tall. It animates the coin in a
 * main-thread scope tied to the dialog and starts a ripple once the coin lands. Dismissing the
 * dialog cancels the whole sequence.
 */
package dralalio.launcher.settings

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Typeface
import android.preference.PreferenceManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.backup.CoinFlipRippleJob
import app.backup.TextIconOptions
import app.backup.coinFlipAnimation
import app.backup.resolveAttrColor
import dralalio.launcher.R
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Settings > Flip a coin: the coin turns for a moment, lands on the side it shows last, and sends a ripple. */
fun flipCoin(activity: Activity) {
    // 96 dp in pixels: at density 2.0 the coin is 192 px and the layout at least 576 px tall.
    val size = (96 * activity.resources.displayMetrics.density).toInt()
    val coin = ImageView(activity).apply { id = R.id.coin }
    val layout = ConstraintLayout(activity).apply { minHeight = size * 3 }
    layout.addView(coin, ConstraintLayout.LayoutParams(size, size).apply {
        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    })
    val dialog = AlertDialog.Builder(activity).setTitle(R.string.pref_coin_flip).setView(layout).show()
    val scope = MainScope()
    dialog.setOnDismissListener { scope.cancel() }
    scope.launch {
        // Cancelling this scope lets the coin finish its turn and land instead of stopping it edge-on.
        val flipping = CoroutineScope(Job())
        // flip is a child of the dialog's scope, so dismissing the dialog still stops it outright.
        val flip = launch {
            coinFlipAnimation(PreferenceManager.getDefaultSharedPreferences(activity), activity.resolveAttrColor(R.attr.primaryColorAgainstWhite),
                TextIconOptions(Typeface.DEFAULT), flipping, coin)
        }
        // The turn lasts 800 to 1599 ms, since nextLong's upper bound is excluded.
        delay(Random.nextLong(800, 1600))
        flipping.cancel()
        // join waits for the landing to finish, so the ripple starts only once the coin is at
        // rest.
        flip.join()
        CoinFlipRippleJob(coin).run()
    }
}
