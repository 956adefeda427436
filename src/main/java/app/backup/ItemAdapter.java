/*
 * Adapts a RootNode's item list to a RecyclerView. Each item's layout type picks the holder kind,
 * and the item binds its own holder. Taps and long presses on the row go back to the item together
 * with the ScreenItem target.
 */
package app.backup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;

/** Shows a [RootNode]'s items and hands them the taps on their views. */
public final class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
    public final RootNode root;
    public final ScreenItem target;

    public ItemAdapter(RootNode root, ScreenItem target) {
        this.root = root;
        this.target = target;
    }

    @Override
    public int getItemCount() {
        return root.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return root.items.get(position).getLayoutType();
    }

    /** Layout type 11 is an icon row (an app of a section); the other is the now-playing row. */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 11) {
            return new IconViewHolder(inflater.inflate(R.layout.icon_row, parent, false));
        }
        return new NowPlayingViewHolder(inflater.inflate(R.layout.now_playing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        BaseItem item = root.items.get(position);
        item.bind(holder);
        // One listener serves the row and each of its buttons, so every tap reaches item.onClick,
        // and the tapped view tells them apart.
        View.OnClickListener click = view -> item.onClick(target, holder, view);
        holder.itemView.setOnClickListener(click);
        for (View button : holder.buttons) {
            button.setOnClickListener(click);
        }
        // The item's return value tells the framework whether the long press was consumed.
        holder.itemView.setOnLongClickListener(view -> item.onLongClick(target, holder, view));
    }
}
