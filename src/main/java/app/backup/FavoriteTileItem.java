package app.backup;

import android.view.View;

/** A favorite's tile: its app's label; a tap starts the app. */
public final class FavoriteTileItem extends BaseTileItem {
    public final AppEntity app;

    public FavoriteTileItem(FavoriteTile tile) {
        super(tile.type, null, tile.favoriteId, null, 4);
        this.app = tile.app;
    }

    @Override
    public void bind(ItemHolder holder) {
        TileViewHolder h = (TileViewHolder) holder;
        // A tile layout without a header shows no label, and nothing else is bound.
        if (h.header != null) {
            h.header.setText(app.label);
        }
    }

    @Override
    public void onClick(ItemTarget target, ItemHolder holder, View view) {
        // A tap launches the app from the view that was tapped.
        BaseIconItem.launch(app, view);
    }
}
