package app.backup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item's decorated edges and sizes, from the layout manager of the list it is in. Each edge
 * is named as LoopingItemHelper's modes read it: start is the top, end the right, top the left.
 */
public final class BaseLayoutManager {
    private BaseLayoutManager() {
    }

    /**
     * The view must be a direct child of a RecyclerView; any other parent throws
     * ClassCastException.
     */
    private static RecyclerView.LayoutManager of(View view) {
        return ((RecyclerView) view.getParent()).getLayoutManager();
    }

    public static int getDecoratedStart(View view) {
        return of(view).getDecoratedTop(view);
    }

    public static int getDecoratedEnd(View view) {
        return of(view).getDecoratedRight(view);
    }

    public static int getDecoratedTop(View view) {
        return of(view).getDecoratedLeft(view);
    }

    public static int getDecoratedBottom(View view) {
        // Bottom is the one edge read under its own name.
        return of(view).getDecoratedBottom(view);
    }

    public static int getDecoratedWidth(View view) {
        // Measured width plus the decoration insets on both sides; getDecoratedHeight adds the top
        // and bottom insets likewise.
        return of(view).getDecoratedMeasuredWidth(view);
    }

    public static int getDecoratedHeight(View view) {
        return of(view).getDecoratedMeasuredHeight(view);
    }
}
