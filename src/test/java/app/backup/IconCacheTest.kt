/*
 * Checks loadCachedBitmap against a DiskCache that has a memory side and a disk side. The
 * environment wires that cache to the platform's shortcut source, its icons and a shortcut icon
 * loader. The single request names the rain shortcut of com.example.radar. load runs the suspend
 * function inside runBlocking with the chosen preferDisk and skipCache flags.
 */
package app.backup

import android.os.Process
import dralalio.launcher.LauncherApplication
import dralalio.launcher.savesystem.Database
import dralalio.launcher.ui.installWithShortcut
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLauncherApps

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconCacheTest {
    private val app = RuntimeEnvironment.getApplication()
    private val disk = DiskCache(app)
    private val environment = ShortcutEnvironment(app, disk, LauncherShortcutSource(app), LauncherIcons(app), SavedShortcuts(),
        ShortcutIconLoader(app, LauncherApplication.get(Database::class.java), UserScope(app)))
    private val request = ShortcutRequest(0, ShortcutOwner("com.example.radar", Process.myUserHandle()),
        ShortcutRecord(0, 0, "com.example.radar", "rain", "Rain map"))

    private fun load(preferDisk: Boolean, skipCache: Boolean) = runBlocking {
        loadCachedBitmap(request, environment, this, preferDisk, skipCache)
    }

    @Test
    fun aLoadedIconIsKeptOnDiskAndFoundThereOnceTheShortcutIsGone() {
        installWithShortcut("com.example.radar", "Weather Radar", "rain", "Rain map")
        // With preferDisk the loaded icon is also written to the disk side under the request's
        // key.
        val loaded = load(preferDisk = true, skipCache = false)!!
        assertNotNull(disk.getDiskBytes(request.context.key))

        // Resetting the shadow removes the installed shortcut, so the next load can only come from
        // disk; an equal pixel at (10, 10) shows it is the same icon.
        ShadowLauncherApps.reset()
        val cached = load(preferDisk = true, skipCache = false)!!
        assertEquals(loaded.bitmap.getPixel(10, 10), cached.bitmap.getPixel(10, 10))
        // Skipping the cache asks the (now empty) source, and writes nothing.
        assertNull(load(preferDisk = true, skipCache = true))
    }

    @Test
    fun memoryLoadsLeaveTheDiskAloneAndEmptyBytesCountAsAMiss() {
        installWithShortcut("com.example.radar", "Weather Radar", "rain", "Rain map")
        // With preferDisk false the bytes go to memory only, and the disk side stays empty.
        assertNotNull(load(preferDisk = false, skipCache = false))
        assertNotNull(disk.getMemoryBytes(request.context.key))
        assertNull(disk.getDiskBytes(request.context.key))

        // Empty bytes stored on disk are treated as a miss: the next load asks the source again
        // and replaces them with non-empty bytes.
        disk.put(request.context.key, ByteArray(0), true)
        assertNotNull(load(preferDisk = true, skipCache = false))
        assertTrue(disk.getDiskBytes(request.context.key)!!.isNotEmpty())
    }
}
