/*
 * Models the built-in pack's two styles as a sealed class. Each style is a data class of two enum
 * choices, and each enum constant pairs a string resource for its name with a value: an ARGB plate
 * colour or a width.
 */
package dralalio.launcher.icon.icon_pack.nld_icon_pack

import dralalio.launcher.R

/** The built-in pack's style: material (a filled plate of a shade) or outline (a plate's outline, filled or not). */
sealed class NldConfig {
    data class Material(@JvmField val shade: Shade, @JvmField val thickness: Thickness) : NldConfig() {
        enum class Shade(val nameRes: Int, val color: Int) {
            DARK(R.string.anycons_shade_dark, 0xFF37474F.toInt()),
            LIGHT(R.string.anycons_shade_light, 0xFFCFD8DC.toInt()),
        }

        enum class Thickness(val nameRes: Int, val width: Float) {
            /**
             * Material Thin's width is 0, while both outline widths are above zero (0.03 and
             * 0.08).
             */
            THIN(R.string.anycons_thickness_thin, 0F),
            BOLD(R.string.anycons_thickness_bold, 0.06F),
        }
    }

    data class Outline(@JvmField val fillType: FillType, @JvmField val thickness: Thickness) : NldConfig() {
        enum class FillType(val nameRes: Int) {
            NONE(R.string.anycons_fill_none),
            FILLED(R.string.anycons_fill_filled),
        }

        enum class Thickness(val nameRes: Int, val width: Float) {
            THIN(R.string.anycons_thickness_thin, 0.03F),
            BOLD(R.string.anycons_thickness_bold, 0.08F),
        }
    }

    enum class NldVariant { MATERIAL, OUTLINE }
}
