/*
 * Shows a RecyclerView row whose list starts as the row's own tiles. dispatch rebuilds the list
 * with one FavoriteTileItem per favourite placed before those tiles, then redraws everything. Each
 * position's view type is its item's layout type, and TileFactory creates the holder for it.
 * Binding hands a tap to the item's onClick.
 */
package app.backup;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** Shows a row of tiles (TileFactory's holders): the favorites of one tile type, then the row's own tiles. */
public final class TileAdapter extends RecyclerView.Adapter<TileViewHolder> implements TileHost {
    /** Where the tiles are handed over. */
    public final CoroutineContext scope = Dispatchers.getMain();
    /**
     * Returned by layoutType as the favourites' tile type.
     */
    private final int type;
    private final List<BaseItem> ownTiles;
    private final List<BaseItem> items = new ArrayList<>();

    public TileAdapter(int type, List<BaseItem> ownTiles) {
        this.type = type;
        this.ownTiles = ownTiles;
        // Until dispatch runs, only the own tiles are shown.
        items.addAll(ownTiles);
    }

    /** The type of the favorites' tiles. */
    public int layoutType() {
        return type;
    }

    public void dispatch(List<FavoriteTile> favorites) {
        // Clears first, so each dispatch replaces the earlier favourites. An empty list leaves
        // just the own tiles.
        items.clear();
        for (FavoriteTile favorite : favorites) {
            items.add(new FavoriteTileItem(favorite));
        }
        items.addAll(ownTiles);
        // Refreshes everything, since every own tile's position shifts with the number of
        // favourites.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutType();
    }

    @Override
    public TileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is cast to RecyclerView, so this only works while the adapter is attached to
        // one.
        return TileFactory.createViewHolder(this, (RecyclerView) parent, viewType, null);
    }

    @Override
    public void onBindViewHolder(TileViewHolder holder, int position) {
        BaseItem item = items.get(position);
        item.bind(holder);
        // Set on every bind, replacing the listener a recycled holder kept from its earlier item.
        // The lambda captures the item, not the position.
        holder.itemView.setOnClickListener(view -> item.onClick(null, holder, view));
    }
}
