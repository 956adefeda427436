@file:JvmName("ShadowDrawableFactory")

package app.backup

import android.content.Context
import android.graphics.drawable.Drawable

/** The drawable [res] with a dark shadow one density pixel below it. */
fun ShadowDrawable.Companion.fromResource(res: Int, context: Context) =
    ShadowDrawable(context.getDrawable(res)!!.mutate(), 0x66000000, context.resources.displayMetrics.density)

/** [drawable] over its shadow in [shadowColor], [offset] density pixels lower. */
fun withShadow(drawable: Drawable, context: Context, offset: Float, shadowColor: Int) =
    ShadowDrawable(drawable, shadowColor, offset * context.resources.displayMetrics.density)
