package app.backup

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/** An icon drawn on the wallpaper: the drawable over its shadow, [offset] pixels lower in [shadowColor]. */
class ShadowDrawable(drawable: Drawable, private val shadowColor: Int, private val offset: Float) : DrawableWrapper(drawable) {
    override fun draw(canvas: Canvas) {
        val icon = drawable ?: return
        // SRC_IN keeps the icon's alpha but paints every pixel in the shadow colour.
        icon.colorFilter = PorterDuffColorFilter(shadowColor, PorterDuff.Mode.SRC_IN)
        // Save and restore keep the offset from moving the second, unshadowed draw.
        canvas.save()
        canvas.translate(0f, offset)
        icon.draw(canvas)
        canvas.restore()
        icon.colorFilter = null
        icon.draw(canvas)
    }

    companion object
}
