package com.bekawestberg.loopinglayout.library;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the looping layout manager library (not served): a layout manager whose size,
 * taken at each layout, its item helpers (app.backup.LoopingItemHelper) read; it lays out nothing.
 */
public class LoopingLayoutManager extends RecyclerView.LayoutManager {
    public int width;
    public int height;
    /** The adapter index of the item at the top-left edge (none laid out here: 0). */
    public int topLeftIndex;
    /** The adapter index of the item at the bottom-right edge (none laid out here: 0). */
    public int bottomRightIndex;

    /** The movement direction for an adapter direction; this stand-in is never reversed, so they are the same. */
    public int convertAdapterDirToMovementDir(int adapterDirection) {
        return adapterDirection;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        width = getWidth();
        height = getHeight();
    }
}
