/*
 * Declares TileFactory's holders as thin TileViewHolder subclasses that pass the host and a view
 * up. A holder that takes a popup flag forwards it; the others pass false. Holders built from a
 * parent inflate home_tile_default into it. The exception is AttachmentPreviewViewHolder, which
 * inflates icon_row as an IconViewHolder.
 */
@file:Suppress("UNUSED_PARAMETER")

package app.backup

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R

// TileFactory's holders. Their flags and sizes are not read: each shows its layout and, where the
// layout has one, the tile's header (TileViewHolder). Holders handed the list inflate a default tile.

class DefaultTileViewHolder : TileViewHolder {
    /**
     * The first Boolean is what goes up as the popup flag.
     */
    constructor(host: TileHost, view: View, first: Boolean, second: Boolean, third: Boolean, size: Int) : super(host, view, first)
    /**
     * Here popup is taken by name.
     */
    constructor(host: TileHost, view: View, lines: Int, popup: Boolean, size: Int) : super(host, view, popup)
}

class NotificationPreviewViewHolder(host: TileHost, view: View, popup: Boolean, lines: Int, compact: Boolean, size: Int) :
    TileViewHolder(host, view, popup)

/**
 * Always passes false as popup.
 */
class SecondaryTextViewHolder(host: TileHost, view: View, lines: Int) : TileViewHolder(host, view, false)

class TextTileViewHolder(host: TileHost, view: View, popup: Boolean) : TileViewHolder(host, view, popup)

class HeadlineViewHolder(host: TileHost, view: View, popup: Boolean, size: Int) : TileViewHolder(host, view, popup)

/**
 * Always passes false as popup.
 */
class WidgetPreviewViewHolder(host: TileHost, view: View) : TileViewHolder(host, view, false)

class WidgetViewHolder(host: TileHost, view: View, events: EventProvider?, popup: Boolean, size: Int) : TileViewHolder(host, view, popup)

class LoadingViewHolder(host: TileHost, view: View, popup: Boolean) : TileViewHolder(host, view, popup)

class CompositeTileViewHolder(host: TileHost, parent: ViewGroup) : TileViewHolder(host, defaultTile(parent), false)

class UnreadNotificationViewHolder(host: TileHost, parent: ViewGroup) : TileViewHolder(host, defaultTile(parent), false)

class FeedPreviewViewHolder(host: TileHost, parent: ViewGroup, events: EventProvider) : TileViewHolder(host, defaultTile(parent), false)

/**
 * Forwards popup, though the view is the default tile.
 */
class InteractiveItemViewHolder(host: TileHost, parent: ViewGroup, popup: Boolean) : TileViewHolder(host, defaultTile(parent), popup)

class DismissButtonViewHolder(host: TileHost, parent: ViewGroup, icon: Drawable?) : TileViewHolder(host, defaultTile(parent), false)

/**
 * Forwards popup, though the view is the default tile.
 */
class EventItemViewHolder(host: TileHost, parent: ViewGroup, popup: Boolean) : TileViewHolder(host, defaultTile(parent), popup)

class SheetChoiceViewHolder(host: TileHost, parent: ViewGroup) : TileViewHolder(host, defaultTile(parent), false)

/** An icon tile (WallpaperTileItem's holder). */
class AttachmentPreviewViewHolder(host: TileHost, parent: ViewGroup) : IconViewHolder(ViewInflater.inflate(parent, R.layout.icon_row))

/**
 * Used by every holder built from a parent except AttachmentPreviewViewHolder.
 */
private fun defaultTile(parent: ViewGroup) = ViewInflater.inflate(parent, R.layout.home_tile_default)
