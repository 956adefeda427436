/*
 * Returns a shortcut icon, trying cached bytes before a background load. Unless skipCache is set,
 * bytes for the owner's key come from the disk or memory store chosen by preferDisk and are
 * decoded. Null, empty or undecodable bytes fall through to loadIconTask on the IO dispatcher.
 */
package app.backup

import android.database.SQLException
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

suspend fun loadCachedBitmap(owner: ShortcutRequest, cache: ShortcutEnvironment, scope: CoroutineScope, preferDisk: Boolean, skipCache: Boolean): BitmapDrawable? {
    if (!skipCache) {
        val key = owner.context.key
        val store = cache.store as DiskCache
        val bytes = try {
            if (preferDisk) store.getDiskBytes(key)
            else store.getMemoryBytes(key)
        } catch (ex: SQLException) {
            ErrorLogger.log(ex)
            null
        }

        val cached = if (bytes == null || bytes.isEmpty()) null
        else {
            val bitmap = try {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
            } catch (_: IllegalArgumentException) {
                null
            }
            bitmap?.let { BitmapDrawable(it) }
        }

        if (cached != null) {
            return cached
        }
    }

    val loaded = CoroutineHelper.withContext(Dispatchers.IO, loadIconTask(owner, cache, preferDisk, skipCache)) as BitmapDrawable?
    if (loaded != null && !skipCache) {
        // Storing is launched in scope without being awaited, so the drawable returns before the
        // write finishes.
        CoroutineHelper.launch(scope, null, storeIconTask(loaded, owner, preferDisk, cache))
    }
    return loaded
}
