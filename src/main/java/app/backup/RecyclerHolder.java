package app.backup;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/** A list screen's parts: its container, the adapter and the list view. */
public final class RecyclerHolder {
    public final View container;
    public final ListAdapter adapter;
    public final RecyclerView recycler;

    /**
     * Keeps the three parts as given, with no checks.
     */
    public RecyclerHolder(View container, ListAdapter adapter, RecyclerView recycler) {
        this.container = container;
        this.adapter = adapter;
        this.recycler = recycler;
    }
}
