// Stand-in for the remote-config service (not here): answers from values a run sets, kept in the
// app's "remote_settings" preferences; an unset key reads as null, the default the code expects.
package app.backup

import android.content.Context

class FlagSource(context: Context) {
    private val values = context.getSharedPreferences("remote_settings", Context.MODE_PRIVATE)

    fun getValue(key: String): Any? = values.all[key]

    fun getLong(key: String): Long? = (getValue(key) as? Number)?.toLong()

    fun getInt(key: String): Int? = (getValue(key) as? Number)?.toInt()

    fun getBoolean(key: String): Boolean? = getValue(key) as? Boolean

    fun set(key: String, value: Any) {
        values.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }
}
