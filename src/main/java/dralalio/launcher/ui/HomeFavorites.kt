package dralalio.launcher.ui

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.FavoritesState
import app.backup.TileAdapter
import app.backup.TileSource
import app.backup.WallpaperTileItem
import app.backup.refreshTask
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.theming.ThemeManager
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The favorites row above the app list: the Favorite table's tiles (type 0, TileFactory's default
 * tile), then the wallpaper tile that opens the wallpapers; it follows each new list of apps.
 */
class HomeFavorites(home: HomeActivity, list: RecyclerView, private val scope: CoroutineScope) {
    private val wallpapers = TileSource { home.startActivity(Intent(home, WallpaperCollectionActivity::class.java)) }
    /**
     * The wallpaper tile is the adapter's fixed list; the favorites that state loads from the
     * database go before it.
     */
    val adapter = TileAdapter(0, listOf(WallpaperTileItem(null, R.drawable.ic_wallpaper_apply, null, scope, null, wallpapers, ThemeManager(home))))
    private val state = FavoritesState(LauncherApplication.get(Database::class.java), adapter)

    init {
        // Horizontal and not reversed, so the tiles read left to right in the adapter's order.
        list.layoutManager = LinearLayoutManager(home, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    fun refresh() {
        // Runs in the caller's scope, so a refresh still running stops when that scope is
        // cancelled.
        scope.launch { state.refreshTask() }
    }
}
