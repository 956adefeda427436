/*
 * These types back the theme colour page. SettingsLambda fills a wallpaper grid and an accent grid
 * through SettingsActionLambda.buildColorGrid. Both grids share one ThemeSelection, view list,
 * colour map and ScopedTaskHost. Each colour is drawn as a circle, plain or with a white ring when
 * picked. ColorClickListener hands a tap, with all that shared state, to
 * SettingsActionLambda.onColorClicked. SystemPalette and SystemAccents read the Material You
 * accent tones.
 */
package app.backup

import android.R as AndroidR
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import dralalio.launcher.R

/** The theme colour picked on the theme colour page; 0 is none. */
class ThemeSelection {
    @JvmField
    var selectedColor = 0
}

class ColorItem(@JvmField val color: Int, @JvmField val label: String)

/** A hue of the accent colours and its name. */
class HueSeed(@JvmField val hue: Double, @JvmField val name: String)

class ScopedTaskHost(@JvmField val scope: kotlinx.coroutines.CoroutineScope)

/** The grid's colour circle; the picked one carries a ring. */
open class UnselectedColorDrawable(color: Int) : GradientDrawable() {
    init {
        shape = OVAL
        setColor(color)
        // Sets an intrinsic size of 96 by 96 pixels; the circle still stretches to the bounds the
        // view gives it.
        setSize(96, 96)
    }
}

class SelectedColorDrawable(color: Int) : UnselectedColorDrawable(color) {
    init {
        // The 8 px white stroke is the ring that marks the picked colour.
        setStroke(8, Color.WHITE)
    }
}

class ColorClickListener(
    private val color: Int,
    private val defaultColor: Int,
    private val host: PromptHost,
    private val page: PreferenceScreen,
    private val itemViews: List<*>,
    private val colorViews: Map<*, *>,
    private val selection: ThemeSelection,
    private val scopeHost: ScopedTaskHost,
) : View.OnClickListener {
    /**
     * Passes defaultColor before color, the reverse of the constructor's order.
     */
    override fun onClick(view: View) =
        SettingsActionLambda.onColorClicked(defaultColor, color, host, page, itemViews, colorViews, selection, scopeHost.scope)
}

/** Fills the theme colour page's two grids: the wallpaper's colours, then the accents. */
class SettingsLambda(
    private val colorViews: MutableMap<*, *>,
    private val itemViews: MutableList<*>,
    private val dynamicColors: List<*>,
    private val accentColors: List<*>,
    private val themeColor: Int,
    private val selection: ThemeSelection,
    private val page: PreferenceScreen,
    private val host: PromptHost,
) : (View) -> Unit {
    override fun invoke(root: View) {
        // Built once per invoke and shared by both grids.
        val scopeHost = ScopedTaskHost(host.scope)
        // Wallpaper colours fill the dynamic grid first, then accents fill the accent grid, both
        // with the same themeColor and selection.
        SettingsActionLambda.buildColorGrid(colorViews, itemViews, themeColor, selection, page, host,
            root.findViewById<ConstraintLayout>(R.id.dynamic_color_grid), dynamicColors, scopeHost)
        SettingsActionLambda.buildColorGrid(colorViews, itemViews, themeColor, selection, page, host,
            root.findViewById<ConstraintLayout>(R.id.accent_color_grid), accentColors, scopeHost)
    }
}

/** The system's Material You colours (Android 12 and later). */
object SystemPalette {
    /**
     * Tone 500 of the first accent palette.
     */
    @JvmStatic
    fun getPrimary(context: Context) = context.getColor(AndroidR.color.system_accent1_500)
}

object SystemAccents {
    /**
     * Tone 500 of the second accent palette.
     */
    @JvmStatic
    fun getSecondary(context: Context) = context.getColor(AndroidR.color.system_accent2_500)

    /**
     * Tone 500 of the third accent palette.
     */
    @JvmStatic
    fun getNeutral(context: Context) = context.getColor(AndroidR.color.system_accent3_500)
}
