package app.backup

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig
import dralalio.launcher.settings.SettingsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking

// The Anycons customiser's style pages (IconPackStep kinds 1 and 2) and the default-icon dialog (kind 0).

/** The customiser: the style store, the Pro state, the preview's listener and the key of its continue row. */
class IconCustomizer(store: IconStore, @JvmField val progress: ProgressSource) : NldConfigStore(store) {
    @JvmField var value: Any? = null
    @JvmField val continueKey = "ANYCONS_CONTINUE"
}

/** A style page's preview: the items drawn in the style being chosen. */
class PreviewState(@JvmField val task: Any)
class OutlinePreviewTask(val customizer: IconCustomizer, val items: Collection<*>, val holder: ValueHolder, continuation: Continuation<*>?)
class MaterialPreviewTask(val customizer: IconCustomizer, val items: Collection<*>, val holder: ValueHolder, continuation: Continuation<*>?)

/** Picks one option of the style in [holder]: 0 the shade, 1 the material thickness, 2 the fill, 3 the outline thickness. */
class OptionSelectHandler(private val option: Any, private val holder: ValueHolder, private val screen: PreferenceScreen,
    private val preview: PreviewState, private val kind: Int) : ViewClickListener {
    /**
     * Kinds 0 and 1 need a Material in the holder, 2 and 3 an Outline; a mismatch throws
     * ClassCastException. copy keeps the style's other option as it was.
     */
    override fun onClick(event: ClickEvent) {
        val config = holder.value
        holder.value = when (kind) {
            0 -> (config as NldConfig.Material).copy(shade = option as NldConfig.Material.Shade)
            1 -> (config as NldConfig.Material).copy(thickness = option as NldConfig.Material.Thickness)
            2 -> (config as NldConfig.Outline).copy(fillType = option as NldConfig.Outline.FillType)
            else -> (config as NldConfig.Outline).copy(thickness = option as NldConfig.Outline.Thickness)
        }
    }
}

/** What a style page's Continue hands on to. */
fun interface StepHost {
    fun onContinue()
}

/** A style page's Continue: 4 on the material page, 5 on the outline page. */
class ContinueAction(private val host: StepHost, private val kind: Int) : ViewClickListener {
    /**
     * The kind is not read: every Continue goes to the host the same way.
     */
    override fun onClick(event: ClickEvent) = host.onContinue()
}

/**
 * The Anycons style: material or outline, each drawn as a sample ([LaunchActionCoroutine] kind 3); a tap opens its
 * options, whose Continue keeps the style; Continue here keeps the style as it is.
 */
fun anyconsStylePage(activity: Activity, provider: IconCacheProvider, store: IconStore, done: SetupCallback): PreferenceScreen {
    val customizer = IconCustomizer(store, provider.packSettings)
    // A style's first options: material is dark and thin, outline is unfilled and thin.
    val defaults: (NldConfig.NldVariant) -> Any? = {
        if (it == NldConfig.NldVariant.MATERIAL) NldConfig.Material(NldConfig.Material.Shade.DARK, NldConfig.Material.Thickness.THIN)
        else NldConfig.Outline(NldConfig.Outline.FillType.NONE, NldConfig.Outline.Thickness.THIN)
    }
    val page = PreferenceScreen(activity)
    val current = store.config
    // The customiser's page (SettingsScreenAction 1) adds the rows through this builder, then its Continue.
    val rows = { step: Any? ->
        for (variant in NldConfig.NldVariant.entries) {
            val material = variant == NldConfig.NldVariant.MATERIAL
            DialogHelper.addChoice((step as CustomizeStep).screen, variant, activity.getText(if (material) R.string.anycons_material else R.string.anycons_outline), null,
                LaunchActionCoroutine(customizer, defaults, variant), {
                    val holder = ValueHolder()
                    // The stored config is kept only when it is of this row's style; otherwise the
                    // options start from that style's defaults.
                    holder.value = if ((current is NldConfig.Material) == material) current else defaults(variant)
                    val options = PreferenceScreen(activity)
                    // Continue on the options page stores the holder's config, then ends the
                    // sheet; kind 1 opens the material options, 2 the outline ones.
                    IconPackStep(customizer, emptyList<Any>(), holder, holder.value, null, null, StepHost {
                        store.config = holder.value as NldConfig
                        done.onDone()
                    }, if (material) 1 else 2).invoke(options)
                    (activity as SettingsActivity).open(options)
                }, (current is NldConfig.Material) == material, false, null, 196)
        }
    }
    // Continue on this page ends the sheet and leaves the stored style unchanged.
    SettingsScreenAction(CustomizeSpec("anycons_customize", provider.packSettings, null), CustomizeState(), rows,
        emptyList<Any>(), StepHost { done.onDone() }, 1).invoke(page)
    return page
}

/** A row's icon: what its suspending icon loader draws, if it has one. */
object RowIcons {
    /**
     * A suspend lambda of two arguments is a Function3 at runtime, its continuation being the
     * third. runBlocking holds the caller until the lambda returns; a result that is not a
     * StyledIcon gives null.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun load(icon: Any?, context: Context): StyledIcon? =
        if (icon is Function3<*, *, *, *>) runBlocking { (icon as suspend (Any?, Any?) -> Any?).invoke(this, context) } as? StyledIcon else null
}

/** A shape path (in a 100 by 100 box) by its position. */
class ShapePathList(private val values: Array<String>) {
    /**
     * A position outside the array throws ArrayIndexOutOfBoundsException.
     */
    fun getString(index: Int): String = values[index]
}

class PathSource(@JvmField val lookup: Any)

/** An icon's colours: white on the colour resource. */
class ColorResolver {
    /**
     * The first colour is always opaque white; the second is the resource's colour in this
     * context.
     */
    fun resolve(context: Context, colorResId: Int): ColorStateValue = ColorStateValue(0xFFFFFFFF.toInt(), ContextCompat.getColor(context, colorResId))
}

// The default-icon dialog's parts.
/** Told of the default-icon dialog's answer. */
interface DialogListener

/** Per icon pack: whether the apps it has no icon for take its default icon, and whether its dialog was answered. */
class IconPackSettings(private val prefs: SharedPreferences) {
    fun setUseDefaultIcon(packageName: String, use: Boolean) =
        prefs.edit().putBoolean("dralalio.launcher.key.ICON_PACK_DEFAULT_ICON_$packageName", use).apply()

    /**
     * One key per package; unset reads as false, so a pack's default icon is off until chosen.
     */
    fun usesDefaultIcon(packageName: String) = prefs.getBoolean("dralalio.launcher.key.ICON_PACK_DEFAULT_ICON_$packageName", false)

    /**
     * The ASKED_ part keeps this key apart from the default-icon key of the same package.
     */
    fun setAsked(packageName: String, asked: Boolean) =
        prefs.edit().putBoolean("dralalio.launcher.key.ICON_PACK_DEFAULT_ICON_ASKED_$packageName", asked).apply()
}

/** Don't ask again for the pack. */
class DefaultIconCheckTask(private val settings: IconPackSettings, private val packageName: String, continuation: Continuation<*>?) : (Any?, Any?) -> Any? {
    /**
     * Only a checked value that is exactly true records the pack as asked; anything else, null
     * too, clears it.
     */
    override fun invoke(dialog: Any?, checked: Any?): Any? = settings.setAsked(packageName, checked == true)
}

/** Shows the pack's default icon in the dialog's preview. */
class PreviewBinder(private val policy: Any?, private val kind: Int, private val drawable: Drawable?) : (Any?, Any?) -> Any? {
    /** Kind 0: the calendar tip's agenda preview. */
    constructor(preview: AgendaPreviewHolder, kind: Int) : this(preview, kind, null)

    /**
     * Kind 0 binds the agenda preview; any other kind puts the drawable above the text, and a null
     * drawable clears it.
     */
    override fun invoke(view: Any?, dialog: Any?): Any? =
        if (kind == 0) (policy as AgendaPreviewHolder).bind(view as View)
        else (view as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
}

/** Told when the icons change. */
fun interface IconFilter {
    fun onIconsChanged()
}

/** The apps the pack has no icon for take its default icon. */
class ApplyDefaultIconTask(private val settings: IconPackSettings, private val policy: IconPackInfo, private val filter: IconFilter?,
    continuation: Continuation<*>?) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Stored before the filter is told, so icons drawn after the change read the new setting.
        settings.setUseDefaultIcon(policy.packageName, true)
        // With no filter nothing is told and null is returned.
        return filter?.onIconsChanged()
    }
}

/** The apps the pack has no icon for keep their own. */
class KeepIconTask(private val settings: IconPackSettings, private val policy: IconPackInfo, private val packageName: String,
    private val component: ComponentImpl?, continuation: Continuation<*>?) : (Any?, Any?, Any?) -> Any? {
    /**
     * Stores under the packageName given, not the policy's.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = settings.setUseDefaultIcon(packageName, false)
}
