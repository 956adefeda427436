package app.backup

import android.content.Context
import android.graphics.drawable.Drawable

internal suspend fun DrawableLoader.loadIconPack(context: Context, item: IconPackModel): Drawable {
    val pack = repository.currentIconPack()
    // Throws IllegalArgumentException when the active pack is not an IconResolver.
    require(pack is IconResolver) { "Anycon voting screen: Invalid active icon pack" }
    val drawable = pack.resolveComponent(
        item.component,
        ResolveInfoCompat(context, item, this, null),
        iconSource.iconSize(),
        enabled.value as Boolean,
    )
    return iconSource.key.applyIcon(drawable, null, false)
}
