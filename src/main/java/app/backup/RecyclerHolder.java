package app.backup;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/** A list screen's parts: its container, the adapter and the list view. */
public final class RecyclerHolder {
    public final View container;
    public final ListAdapter adapterHolder;
    public final RecyclerView recycler;

    public RecyclerHolder(View container, ListAdapter adapterHolder, RecyclerView recycler) {
        this.container = container;
        this.adapterHolder = adapterHolder;
        this.recycler = recycler;
    }
}
