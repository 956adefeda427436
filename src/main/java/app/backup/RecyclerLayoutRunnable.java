/*
 * Runnable posted against a RecyclerView, where mode selects one of two jobs. Mode 0 handles
 * pending adapter updates. Any other mode runs the item animator's pending animations and then
 * clears the view's posted animator runner.
 */
package app.backup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewInternals;

public final class RecyclerLayoutRunnable implements Runnable {

	public final int mode;
	public final RecyclerView view;

	public RecyclerLayoutRunnable(RecyclerView view, int mode) {
		this.mode = mode;
		this.view = view;
	}

	@Override
	public final void run() {
		switch (this.mode) {

			case 0: {
				// Apply pending adapter updates, or defer them while layout is suppressed.
				RecyclerView rv = this.view;
				// Does nothing before the first layout completes or while a layout is already
				// requested.
				if (RecyclerViewInternals.isFirstLayoutComplete(rv) && !rv.isLayoutRequested()) {
					if (!rv.isAttachedToWindow()) {
						// When the view is detached, it only requests a layout instead of
						// consuming updates.
						rv.requestLayout();
					} else if (rv.isLayoutSuppressed()) {
						RecyclerViewInternals.deferLayout(rv);
					} else {
						RecyclerViewInternals.consumePendingUpdates(rv);
					}
				}
			}
			break;

			default: {
				RecyclerView rv = this.view;
				RecyclerView.ItemAnimator animator = rv.getItemAnimator();
				if (animator != null) {
					animator.runPendingAnimations();
				}
				// Cleared whether or not an item animator is present.
				RecyclerViewInternals.clearPostedAnimatorRunner(rv);
			}
			break;
		}
	}
}
