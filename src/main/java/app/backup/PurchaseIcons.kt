/*
 * Builds the drawables and spans the purchase screens draw with. DrawableFactory loads a resource
 * drawable and mutates it, so a tint on one copy does not reach other drawables loaded from the
 * same resource. ColorPalette turns an index into a foreground and background pair. TextIcon
 * paints a centred string over a filled circle in those colours, and StarSpan puts any drawable
 * into a line of text in place of a run of characters. Only TextIcon.build sets a TextIcon's text
 * scale, pixel size and typeface; the constructors keep the defaults.
 */
package app.backup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object DrawableFactory {
    operator fun get(context: Context, @DrawableRes res: Int): Drawable = create(context, res)

    @JvmStatic
    fun create(context: Context, @DrawableRes res: Int): Drawable = ContextCompat.getDrawable(context, res)!!.mutate()

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes res: Int): Drawable = create(context, res)
}

fun Drawable.tint(color: Int) = setTint(color)

/** [size] colours spread evenly around the hue circle. */
class ColorPalette(private val size: Int) {
    fun colorFor(context: Context, index: Int): ColorStateValue {
        // The hue steps evenly with the index while saturation 0.6 and value 0.8 stay fixed; with
        // size 6, index 2 gives a hue of 120 degrees.
        val color = Color.HSVToColor(floatArrayOf(index * 360f / size, 0.6f, 0.8f))
        // The background keeps the same RGB and swaps the alpha for 0x33, about 20 percent opaque,
        // so the circle is a pale wash of the text colour.
        return ColorStateValue(color, color and 0x00FFFFFF or 0x33000000)
    }
}

/** Text (a letter or an emoji) in the tint's colour on its round background. */
class TextIcon(private val text: String, private val tint: ColorStateValue) : Drawable() {
    constructor(text: String, tint: ColorStateValue, unused: Any?, flag: Boolean, defaults: Int) : this(text, tint)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    /**
     * The text size as a fraction of the bounds' height; build replaces it with half the scale it
     * is given.
     */
    private var textScale = 0.5f
    /**
     * The intrinsic size in pixels; build replaces it with the pixel size of its dp value.
     */
    private var size = 96

    override fun draw(canvas: Canvas) {
        val r = bounds
        paint.color = tint.background
        // The radius is half the width, so for bounds that are not square the circle follows the
        // width.
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, paint)
        paint.color = tint.foreground
        paint.textSize = r.height() * textScale
        // ascent is negative and descent is positive, so subtracting half their sum lowers the
        // baseline until the glyphs' middle sits on the centre; ascent -40 and descent 10 put the
        // baseline 15 px below the centre.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint)
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        /** A letter icon of [text] in [tint]'s colours and [options]' typeface; [defaults] bits 4 and 8 leave [scale] and [bold] at theirs. */
        fun create(text: String, tint: ColorStateValue, scale: Float, bold: Boolean, options: TextIconOptions, defaults: Int): TextIcon =
            build(text, TextStyle(tint.foreground, tint.background), if (defaults and 4 != 0) 1f else scale,
                if (defaults and 8 != 0) true else bold, options, 48) as TextIcon

        /** [text] in [style]'s colours, [scale] times half the icon's height, [sizeDp] across, in [options]' typeface. */
        @JvmStatic
        fun build(text: String, style: TextStyle, scale: Float, bold: Boolean, options: TextIconOptions, sizeDp: Int): Drawable =
            TextIcon(text, ColorStateValue(style.color, style.background)).apply {
                // Halving the scale means a scale of 1 gives text half the icon's height.
                textScale = scale / 2
                // Converts dp to pixels with the system display density; 48 dp at density 2.0
                // gives 96 px, and the fraction is truncated.
                size = (sizeDp * Resources.getSystem().displayMetrics.density).toInt()
                // Typeface.create derives a bold style from the options' typeface; without bold,
                // that typeface is used as it is.
                paint.typeface = if (bold) Typeface.create(options.typeface, Typeface.BOLD) else options.typeface
            }
    }
}

/** Draws a drawable in place of one character, [scale] times the text size, on the baseline. */
class StarSpan(private val drawable: Drawable, private val scale: Float, private val centered: Boolean) : ReplacementSpan() {
    /**
     * The width reserved in the line is the text size times the scale, truncated; 40 px text at
     * scale 1.2 reserves 48 px.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) =
        (paint.textSize * scale).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val size = (paint.textSize * scale).toInt()
        // When centered, the square sits midway between the line's top and bottom; otherwise its
        // bottom edge rests on the baseline y.
        val dy = if (centered) (top + bottom - size) / 2 else y - size
        drawable.setBounds(0, 0, size, size)
        // save and restore undo the translate, so text drawn after this span is not shifted.
        canvas.save()
        canvas.translate(x, dy.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
