/*
 * Measures one item view inside a looping layout manager for a given direction, so the manager can
 * tell which edge a neighbour attaches to, how much room an item takes along that axis and how far
 * it reaches past the padded boundary. setRectBounds combines this item's edge with a neighbour's
 * size to place that neighbour flush beside it.
 */
package app.backup;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bekawestberg.loopinglayout.library.LoopingLayoutManager;

// mode picks the direction items are added in: 0 upward, 1 rightward, 2 leftward, anything else downward
public final class LoopingItemHelper extends ItemHelperBase {
    public final LoopingLayoutManager layoutManager;
    public final int mode;

    public LoopingItemHelper(LoopingLayoutManager layoutManager, View itemView, int mode) {
        super(itemView);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    /**
     * The edge chosen for each mode is the one that setRectBounds places the neighbouring item
     * against.
     */
    public final int getStart() {
        switch(mode) {
            case 0:
                return BaseLayoutManager.getDecoratedStart(itemView);
            case 1:
                return BaseLayoutManager.getDecoratedEnd(itemView);
            case 2:
                return BaseLayoutManager.getDecoratedTop(itemView);
            default:
                return BaseLayoutManager.getDecoratedBottom(itemView);
        }
    }

    /**
     * Size along the layout axis including margins: height plus vertical margins for mode 0 and
     * the default, width plus horizontal margins for modes 1 and 2. For example, a 48px item with
     * 4px margins gives 56. The view's layout params must be RecyclerView.LayoutParams, or the
     * cast throws.
     */
    public final int getDecoratedSize() {
        switch (mode) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                return BaseLayoutManager.getDecoratedHeight(itemView) + layoutParams.topMargin + layoutParams.bottomMargin;
            }
            case 1: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                return BaseLayoutManager.getDecoratedWidth(itemView) + layoutParams.leftMargin + layoutParams.rightMargin;
            }
            case 2: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                return BaseLayoutManager.getDecoratedWidth(itemView) + layoutParams.leftMargin + layoutParams.rightMargin;
            }
            default:{
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                return BaseLayoutManager.getDecoratedHeight(itemView) + layoutParams.topMargin + layoutParams.bottomMargin;
            }
        }
    }

    /**
     * Distance the item sticks out past the manager's padded boundary on the side items are added
     * to, clamped at 0 when it fits; for example, the default mode with height 1000, bottom
     * padding 20 and item bottom 1010 gives 30.
     */
    public final int getAvailableSpace() {
        switch (mode) {
            case 0: {
                int openSpace = layoutManager.getPaddingTop() - BaseLayoutManager.getDecoratedStart(itemView);
                return openSpace >= 0 ? openSpace : 0;
            }
            case 1: {
                int openSpace = BaseLayoutManager.getDecoratedEnd(itemView) - (layoutManager.width - layoutManager.getPaddingRight());
                return openSpace >= 0 ? openSpace : 0;
            }
            case 2: {
                int openSpace = layoutManager.getPaddingLeft() - BaseLayoutManager.getDecoratedTop(itemView);
                return openSpace >= 0 ? openSpace : 0;
            }
            default:{
                int openSpace = BaseLayoutManager.getDecoratedBottom(itemView) - (layoutManager.height - layoutManager.getPaddingBottom());
                return openSpace >= 0 ? openSpace : 0;
            }
        }
    }

    /**
     * Sets only the two sides of rect on the layout axis, placing child's span flush against this
     * item's getStart edge, and leaves the other sides as passed in; for example, mode 0 with
     * start 200 and child size 56 gives bottom 200 and top 144.
     */
    public final Rect setRectBounds(LoopingItemHelper child, Rect rect) {
        switch (mode) {
            case 0:
                rect.bottom = getStart();
                rect.top = rect.bottom - child.getDecoratedSize();
                return rect;
            case 1:
                rect.left = getStart();
                rect.right = rect.left + child.getDecoratedSize();
                return rect;
            case 2:
                rect.right = getStart();
                rect.left = rect.right - child.getDecoratedSize();
                return rect;
            default:
                rect.top = getStart();
                rect.bottom = rect.top + child.getDecoratedSize();
                return rect;
        }
    }
}
