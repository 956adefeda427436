package app.backup

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import dralalio.launcher.R

object LinkHelper {
    /** Appends [label] (by default "Learn more") as a link to [urlString]. */
    @JvmStatic @JvmOverloads
    fun appendLink(context: Context, string: SpannableStringBuilder, urlString: String, label: String? = null) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the label from joining the link span.
        string.append(label ?: context.getString(R.string.button_learn_more), URLSpan(urlString), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
