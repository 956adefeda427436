package app.backup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mode 0 applies pending adapter updates. Any other mode runs the pending item animations.
 */
public final class RecyclerLayoutRunnable implements Runnable {

	public final int mode;
	public final RecyclerView view;

	public RecyclerLayoutRunnable(RecyclerView view, int i) {
		this.mode = i;
		this.view = view;
	}

	@Override
	public final void run() {
		switch (this.mode) {

			case 0: {
				// Apply pending adapter updates, or defer them while layout is suppressed.
				RecyclerView rv = this.view;
				// Nothing happens before the first layout or while a layout is already requested.
				if (rv.mFirstLayoutComplete && !rv.isLayoutRequested()) {
					if (!rv.mIsAttached) {
						rv.requestLayout();
					} else if (rv.mLayoutSuppressed) {
						// Remembered so the layout runs once suppression lifts.
						rv.mLayoutWasDefered = true;
					} else {
						rv.consumePendingUpdateOperations();
					}
				}
			}
			break;

			default: {
				RecyclerView rv = this.view;
				RecyclerView.ItemAnimator animator = rv.mItemAnimator;
				if (animator != null) {
					animator.runPendingAnimations();
				}
				// Cleared so another animator runner can be posted.
				rv.mPostedAnimatorRunner = false;
			}
			break;
		}
	}
}
