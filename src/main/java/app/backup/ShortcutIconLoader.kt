/*
 * Resolves the icon for a shortcut request and passes it, with the adaptive and legacy flags, to
 * buildResult. Requests of kind 0 are fetched live through the deep shortcut query for the owner's
 * package and user. Other requests are read from shortcutSource, and their icon is picked by
 * shortcutType. Null is returned when the platform lacks deep shortcuts, the owner has no user, or
 * no shortcut is found. Stored type 0 and unknown types throw.
 */
package app.backup

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri

import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException

import java.util.Collections

suspend fun ShortcutEnvironment.getIcon(request: ShortcutRequest, isAdaptive: Boolean, isLegacy: Boolean): BitmapDrawable? {
    // Kind 0: deep shortcut that is queried from the system
    return if (request.kind == 0) {
        // Without platform support, no query is attempted and null is returned at once.
        if (!Platform.supportsDeepShortcuts) {
            return null
        }
        val owner = request.owner
        val user = owner.user
        // A null user skips the query. The id is wrapped in a one-element list, and only the first
        // match is used.
        val info = if (user == null) {
            null
        } else {
            deepShortcuts.queryShortcuts(deepShortcuts.launcherApps, owner.packageName, user,
                    Collections.singletonList(request.shortcutId)).firstOrNull()
        }
        if (info == null) {
            return null
        }
        // The system icon is loaded at the launcher's iconDensity. The request is converted with
        // toShortcut, so buildResult gets the same kind of shortcut as the stored path.
        buildResult(request.toShortcut(), info.getIcon(launcher.iconDensity()), isAdaptive, isLegacy)
    } else {
        // Look up shortcut
        val shortcut = shortcutSource.getShortcut(request.shortcutRef.id)
        if (shortcut == null) {
            // No shortcut stored under the given ref
            return null
        }

        // Decide and load drawable
        val drawable = when (shortcut.shortcutType) {
            // Nougat shortcut
            0 -> {
                // Type 0 is only served by the kind 0 branch above. The exception leaves this
                // suspend function, so callers must not send stored type 0 entries here.
                throw IllegalArgumentException("This method cannot be used to get an " +
                        "up-to-date nougat shortcut")
            }
            // Icon resource, with the stored bitmap as fallback
            1 -> {
                // The named resource in the shortcut's package is tried first. A null iconRef, or
                // a null from loadShortcutIcon, falls through to the stored bytes.
                var icon: Drawable? = if (shortcut.iconRef != null) {
                    val resource = Intent.ShortcutIconResource()
                    resource.packageName = shortcut.packageName
                    resource.resourceName = shortcut.iconRef
                    launcher.iconCache().loadShortcutIcon(resource)
                } else {
                    null
                }
                if (icon == null) {
                    var bitmapIcon: Drawable? = null
                    val bytes = shortcut.iconBytes
                    // Null or empty bytes skip decoding. Undecodable data returns null, and an
                    // IllegalArgumentException is caught, so in both cases buildResult gets a null
                    // drawable.
                    if (bytes != null && bytes.isNotEmpty()) {
                        val bitmap = try {
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                        if (bitmap != null) {
                            bitmapIcon = BitmapDrawable(bitmap)
                        }
                    }
                    icon = bitmapIcon
                }
                icon
            }
            // Intent
            2 -> {
                // Flagged shortcuts get the search icon
                if ((shortcut.flags and 0x100) == 0x100) {
                    iconFactory.createCommonIcon(
                            DrawableFactory.getDrawable(context, R.drawable.ic_unthemed_search),
                            shortcut.packageName)
                } else {
                    // Any non-empty action other than "open" gets an action icon. An empty action
                    // or "open" loads from iconRef parsed as a Uri, or from null, together with
                    // iconTag.
                    if (shortcut.action.isNotEmpty() && shortcut.action != "open") {
                        iconFactory.createActionIcon(shortcut.action, shortcut.packageName)
                    } else {
                        iconFactory.loadIcon(shortcut.iconRef?.let { Uri.parse(it) }, shortcut.iconTag,
                                shortcut.packageName)
                    }
                }
            }
            // Folder
            3 -> {
                val backgroundColor: Int = shortcut.tintColor
                val foregroundColor = ColorResources.getColor(context, R.color.white)
                val baseDrawable = DrawableFactory.getDrawable(context, R.drawable.ic_unthemed_folder_filled_with_padding_36dp)
                // The stored tintColor colours the folder shape before the shadow wraps it. The
                // ColorPair then keeps a transparent background with a white foreground.
                baseDrawable.setTint(backgroundColor)
                val drawable = DropShadowDrawable(baseDrawable, 8, 3, 3, ColorResources.getColor(context, R.color.shadow_light), 1f, false)
                StyledIcon(drawable, ColorPair(Color.TRANSPARENT, foregroundColor), 1f)
            }
            // Link
            4 -> {
                val packageName = shortcut.packageName

                // Try to get package icon
                var backgroundDrawable: Drawable? = null
                // An empty package name skips the lookup. A missing package or applicationInfo
                // leaves null through the safe calls.
                if (packageName.isNotEmpty()) {
                    val packageManager = context.packageManager
                    backgroundDrawable = packageManager
                            .findPackageInfo(packageName)
                            ?.applicationInfo
                            ?.loadIcon(packageManager)
                }

                // Generic link icon when no package icon is available
                if (backgroundDrawable == null) {
                    // The generic link icon uses fixed colours and scale 0.7222222f, unlike the
                    // folder's 1f.
                    StyledIcon(DrawableFactory.getDrawable(context, R.drawable.ic_unthemed_link_diagonal), ColorPair(
                            ColorResources.getColor(context, R.color.niagara_river_variant),
                            ColorResources.getColor(context, R.color.white)
                    ), 0.7222222f)
                } else {
                    backgroundDrawable
                }
            }
            else -> throw SwitchCaseException(shortcut.shortcutType)
        }

        buildResult(shortcut, drawable, isAdaptive, isLegacy)
    }
}
