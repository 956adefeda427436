/*
 * Rotates hint cards in a loop that never exits by itself: after an initial fade-out, each pass
 * fills the text and icon views from the current hint, reveals the card in a circle from the
 * icon's center, and waits until the next six-second slot starts. The slot is derived from
 * wall-clock time, so the hint shown depends on the clock rather than on how many passes have run.
 * Each pass then fades the card out before refilling it.
 */
package app.backup

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.transition.TransitionManager
import android.view.ViewGroup
import dralalio.launcher.R
import kotlinx.coroutines.delay

/**
 * Rotates through the items in testimonials, showing a new one every six seconds
 */
suspend fun TestimonialsRow.rotateHints(
    viewHolder: HintHolder,
    host: DurationHost
) {
    var currentTime = System.currentTimeMillis()
    // testimonials must be non-empty, or the modulo throws. The slot advances every 6000 ms: at
    // 13000 ms with 4 hints, 13000 / 6000 = 2 and 2 % 4 = 2.
    var hint = testimonials[(currentTime / 6000L % testimonials.size).toInt()]

    viewHolder.itemView.animate()
            .alpha(0f)
            .setInterpolator(AnimationInterpolators.standard)
            .setDuration(250L)
            .await()

    while (true) {
        // Animates the layout changes caused by the new text and icon set below.
        TransitionManager.beginDelayedTransition(viewHolder.itemView as ViewGroup, null)

        val original = englishResources.getString(hint.key)
        val quote = host.context.getString(hint.key)
        // A different string in the current context means the quote is shown translated
        val isTranslated = original != quote
        val quoted = host.context.getString(R.string.quotation_marks, quote)
        val attribution = host.context.concatenate(R.string.concatenation_comma, hint.title, hint.subtitle).let { base ->
            if (isTranslated) host.context.concatenate(R.string.concatenation_dot, secondRes = R.string.quote_translated, first = base) else base
        }

        viewHolder.textView.setText(
                SpannableStringBuilder().apply {
                    append(quoted, StyleSpan(Typeface.ITALIC), 0)
                    append('\n')
                    // A newline scaled to 0.2 leaves only a small gap between the quote and the
                    // attribution.
                    append("\n", RelativeSizeSpan(0.2f), 0)
                    append(attribution, TextAppearanceSpan(host.context, R.style.Text_Tertiary), 0)
                }
        )

        IconDrawable(DrawableFactory.create(host.context, hint.drawable), null, false, 10).also { icon ->
            viewHolder.iconView.setImageDrawable(icon)
        }

        val icon = viewHolder.iconView
        // The icon's center, taken from its position and size, is the origin of the circular
        // reveal.
        val centerX = (icon.x + icon.width / 2f).toInt()
        val centerY = (icon.y + icon.height / 2f).toInt()
        CircularReveal.create(viewHolder.itemView, centerX, centerY).apply {
            duration = 800L

            addListener(HintRevealListener(3, viewHolder))

            start()
        }

        val now = System.currentTimeMillis()
        // Subtracts the time spent since the slot began; if setup took 900 ms, the wait is 5100
        // ms. Past 6000 ms the value turns negative and the delay returns at once.
        val nextSwitch = 6000L - (now - currentTime)
        delay(nextSwitch)
        currentTime = System.currentTimeMillis()
        hint = testimonials[(currentTime / 6000L % testimonials.size).toInt()]

        // The fade-out comes before the next hint is drawn.
        viewHolder.itemView.animate()
                .alpha(0f)
                .setInterpolator(AnimationInterpolators.standard)
                .setDuration(250L)
                .await()
    }
}
