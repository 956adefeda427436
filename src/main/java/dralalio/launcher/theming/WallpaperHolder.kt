package dralalio.launcher.theming

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View

/** The wallpaper's main colours: [primary] always, [secondary] and [tertiary] when it has them. */
class WallpaperColorPalette(@JvmField val primary: Int, @JvmField val secondary: Int?, @JvmField val tertiary: Int?)

/** Reads the home screen wallpaper's colours from the system. */
class WallpaperHolder(private val context: Context) {
    fun getPalette(): WallpaperColorPalette {
        // The system gives the wallpaper's colours from Android 8.1 (API 27) on.
        val colors = (if (Build.VERSION.SDK_INT >= 27) WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM) else null)
            ?: return WallpaperColorPalette(Color.GRAY, null, null)
        return WallpaperColorPalette(colors.primaryColor.toArgb(), colors.secondaryColor?.toArgb(), colors.tertiaryColor?.toArgb())
    }
}

/** A view over the home screen that darkens it while the tint is shown. */
class BackgroundTintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun setShowTint(show: Boolean) {
        // Alpha 0x66 is 102/255, about 40% black.
        setBackgroundColor(if (show) 0x66000000 else Color.TRANSPARENT)
    }
}
