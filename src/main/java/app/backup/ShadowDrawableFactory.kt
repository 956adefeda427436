@file:JvmName("ShadowDrawableFactory")

package app.backup

import android.content.Context

/** The drawable [res] with a dark shadow one density pixel below it. */
fun ShadowDrawable.Companion.fromResource(res: Int, context: Context) =
    ShadowDrawable(context.getDrawable(res)!!.mutate(), 0x66000000, context.resources.displayMetrics.density)
