/*
 * Loads an icon and renders it for the activity's user. It tries the current icon pack first, then
 * falls back to a plain render of the finished drawable.
 */
package app.backup

import android.content.Context
import android.graphics.drawable.Drawable

suspend fun loadDrawableWithFallback(loader: IconLoader, context: Context): Drawable? {
    val cached = loader.loadIcon(context) ?: return null
    val pack = (loader.packRepository as IconCacheProvider).getCurrentIconPack()
    // An already resolved drawable is rendered as it is, skipping both the icon pack and the
    // finish step.
    if (cached is ResolvedDrawable) {
        return ((loader.iconSource as IconSource).createRequest() as IconRenderer).render(
            cached,
            loader.activityInfo.user,
            false
        )
    }

    if (pack != null) {
        // If the pack returns null, this falls back to the same render of the finished drawable
        // used when there is no pack.
        return pack.loadIcon(
            context,
            loader,
            IconFetchAction(loader, cached, context, 2),
            (loader.iconSource as IconSource).size(),
            false
        ) ?: ((loader.iconSource as IconSource).createRequest() as IconRenderer).render(
            IconLoader.finish(loader, cached, context),
            loader.activityInfo.user,
            false
        )
    }

    return ((loader.iconSource as IconSource).createRequest() as IconRenderer).render(
        IconLoader.finish(loader, cached, context),
        loader.activityInfo.user,
        false
    )
}
