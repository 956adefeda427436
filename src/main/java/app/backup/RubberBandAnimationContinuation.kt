/*
 * Starts a RubberBandStep 3 animation on the layout, waits 160 ms, then starts RubberBandStep 4
 * with the same stretch factor.
 */
package app.backup

import dralalio.launcher.ui.RubberBandLayout
import kotlinx.coroutines.delay

suspend fun RubberBandAnimationContinuation(layout: RubberBandLayout, stretchFactor: Float) {
    layout.host().animate(2, RubberBandStep(3, stretchFactor)).start(layout)
    delay(160L)
    layout.host().animate(2, RubberBandStep(4, stretchFactor)).start(layout)
}
