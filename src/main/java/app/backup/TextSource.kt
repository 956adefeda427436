package app.backup

import android.content.SharedPreferences

/** The settings that a dialog stores its choice in. */
class TextSource(val prefs: SharedPreferences) {
    companion object {
        /**
         * apply saves in the background, and a read right after already sees the new value.
         */
        fun save(source: TextSource, key: String, data: String) = source.prefs.edit().putString(key, data).apply()
    }
}
