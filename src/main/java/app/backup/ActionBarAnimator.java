/*
 * Runnable that slides the top action bar of an ActionBarOverlayLayout: mode 0 animates it to
 * translationY 0 (shown), any other mode moves it up by its own height (hidden). Each run first
 * halts running hide-offset animations, then stores the new animator on the layout with the
 * layout's top listener.
 */
package app.backup;

import androidx.appcompat.widget.ActionBarOverlayAccess;
import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimator implements Runnable {

	public final ActionBarOverlayLayout bar;
	public final int mode;

	public ActionBarAnimator(ActionBarOverlayLayout bar, int mode) {
		this.mode = mode;
		this.bar = bar;
	}

	@Override
	public final void run() {
		switch(mode) {
			case 0:
				ActionBarOverlayAccess.haltActionBarHideOffsetAnimations(bar);
				ActionBarOverlayAccess.setCurrentActionBarTopAnimator(bar, ActionBarOverlayAccess.actionBarTop(bar).animate().translationY(0f).setListener(ActionBarOverlayAccess.topAnimatorListener(bar)));
				return;
			default:
				ActionBarOverlayAccess.haltActionBarHideOffsetAnimations(bar);
				// A bar 56 px tall gets a target translationY of -56, which puts it just above its
				// top edge.
				ActionBarOverlayAccess.setCurrentActionBarTopAnimator(bar, ActionBarOverlayAccess.actionBarTop(bar).animate().translationY(-ActionBarOverlayAccess.actionBarTop(bar).getHeight()).setListener(ActionBarOverlayAccess.topAnimatorListener(bar)));
		}
	}
}
