package app.backup

import android.widget.EditText

/**
 * Kotlin's trim drops any surrounding whitespace, tabs and newlines included, not only spaces.
 */
object InputUtils {
    /** The field's text without surrounding blanks. */
    fun textOf(field: EditText): String = field.text.toString().trim()
}
