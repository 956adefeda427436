/*
 * Waits 10 seconds, then clears the icon pack and finishes the host only if the pack equals
 * "~dots~", DotsMatcher accepts it and fontType is disabled.
 */
package app.backup

import kotlinx.coroutines.delay

suspend fun DelayedDotsContinuation(host: PollingHost) {
    // Cancelling the coroutine during this wait skips the whole check.
    delay(10000L)
    val iconPack = host.cacheProvider.getIconPackPackage()
    if (iconPack != null && iconPack == "~dots~") {
        if (DotsMatcher.matches(iconPack)) {
            if (!host.progressSource.fontType.enabled) {
                host.cacheProvider.setIconPack(null)
                host.finish()
            }
        }
    }
}
