package app.backup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.text.ClockStyle

/** The stored clock style. */
class ClockPreferences(private val prefs: SharedPreferences) {
    var style: Int
        get() = prefs.getInt(KEY_STYLE, ClockDefaults.defaultStyle)
        set(value) = prefs.edit().putInt(KEY_STYLE, value).apply()

    companion object {
        // Renaming this key loses every stored style, and readers fall back to the default.
        const val KEY_STYLE = "dralalio.launcher.key.CLOCK_STYLE"
    }
}

/** The clock style page's choices, [checked] the style shown as chosen; a tap stores the style. */
class ClockStyleListener(private val checked: Int, private val prefs: ClockPreferences, private val screen: PreferenceScreen) : (View) -> Unit {
    override fun invoke(root: View) {
        val group = root.findViewById<RadioGroup>(R.id.clock_style_group)
        val names = root.resources.getStringArray(R.array.clock_style_names)
        // One button per style in enum order; names needs at least as many entries as ClockStyle
        // has values, or indexing throws.
        for (style in ClockStyle.values()) {
            val button = RadioButton(root.context)
            // RadioGroup tracks its checked button by id, so each button needs a fresh one.
            button.id = View.generateViewId()
            button.text = names[style.ordinal]
            group.addView(button)
            // Matches on the serialized value, not the ordinal, so reordering the enum still
            // checks the right button.
            if (style.serialized == checked) {
                group.check(button.id)
            }
            button.setOnClickListener {
                prefs.style = style.serialized
                // Closing needs the screen's context to be an Activity, or the cast throws.
                if (screen.checkCallback) {
                    (screen.context as Activity).onBackPressed()
                }
            }
        }
    }
}

/** What the missing icons dialog offers for the icons a pack lacks. */
enum class MissingIconsAction { REPLACE_MANUALLY, ENABLE_ICON_ASSISTANT, USE_DEFAULT_ICONS }

/** An icon pack as the user knows it. */
class IconPack(private val displayName: CharSequence) {
    fun getDisplayName() = displayName
}

class IconSettings(@JvmField val iconAssistantEnabled: Boolean)

/** The pack that lacks icons and the icon settings the dialog's choices depend on. */
class MissingIconsRequest(@JvmField val iconPack: Any, @JvmField val iconSettings: Any)

/** A product of the store as the billing library lists it. */
class TaskPolicyEntity(productId: String, type: SubscriptionType) : TaskPolicy(productId, type)

/** The products the store is asked about. */
class TaskPolicies(@JvmField val policies: List<TaskPolicy>)

/** A request for the details of [list], of the [kind] of product. */
class TaskPolicyRequest(@JvmField val policies: TaskPolicies, @JvmField val arg: Int, @JvmField val kind: Int, @JvmField val list: List<*>, defaults: Int)

/** The enable-setting dialog's content: nothing but the layout. */
object EnableSettingContent : (Any?, Any?) -> Any? {
    /**
     * Returns Unit whatever it is given; the layout alone is the content.
     */
    override fun invoke(view: Any?, dialog: Any?) = Unit
}

/** A dialog button that opens the system screen where the setting is turned on. */
class DeviceLink(private val intent: Intent) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(dialog: Any?, view: Any?, continuation: Any?): Any? {
        // The first argument must be a DialogBuilder; view and continuation are ignored.
        ActivityLauncher.launch((dialog as DialogBuilder).context, intent)
        return Unit
    }
}

/** A drawable resource, loaded for the context it is handed. */
class DrawableResource(private val res: Int, private val tint: Any?) : (Any?, Any?) -> Any? {
    /**
     * The first argument must be a Context; the second is ignored.
     */
    override fun invoke(context: Any?, unused: Any?) = ContextCompat.getDrawable(context as Context, res)
}

/** A voted item as the vote confirmation lists it. */
object VoteLabelFormatter : (Any?) -> CharSequence {
    /**
     * A null item gives the text "null" rather than throwing.
     */
    override fun invoke(item: Any?): CharSequence = item.toString()
}
