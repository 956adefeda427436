/*
 * Resolves an icon pack item's component through the active icon pack, then renders the drawable
 * for the current process user.
 */
package app.backup

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process

internal suspend fun VotingState.loadIconPack(context: Context, item: IconPackModel): Drawable {
    val pack = repository.getCurrentIconPack()
    // Fails with IllegalArgumentException when the active pack is not an IconResolver.
    require(pack is IconResolver) { "Anycon voting screen: Invalid active icon pack" }
    val drawable = pack.resolveComponent(
        item.component,
        CandidateIconSource(context, item, this, null),
        iconSource.size(),
        enabled.value as Boolean,
    )
    // A null resolved drawable throws here before rendering.
    return (iconSource.createRequest() as IconRenderer).render(drawable!!, Process.myUserHandle(), false)
}
