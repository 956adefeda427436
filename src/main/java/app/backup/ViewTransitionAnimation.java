/*
 * Wraps one animation in an AnimationSet and, once it finishes, ends the parent's view transition
 * for the view after the parent draws again. Each getTransformation call sets redrawRequested.
 * run() is first posted by the constructor and re-posts itself while frames keep arriving. It ends
 * the transition when a pass sees no new frame, or when the pre-draw listener fires after
 * finishing.
 */
package app.backup;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
  public final View view;
  public final ViewGroup parent;
  public boolean finished, redrawRequested = true, ended;

  public ViewTransitionAnimation(Animation animation, ViewGroup parent, View view) {
    super(false);
    this.parent = parent;
    this.view = view;
    addAnimation(animation);
    parent.post(this);
  }

  @Override
  public final boolean getTransformation(long currentTime, Transformation transformation) {
    redrawRequested = true;
    if (this.finished) {
      // After finishing, true is returned until run() sets ended, so drawing continues until the
      // transition is ended.
      return !this.ended;
    }

    if (!super.getTransformation(currentTime, transformation)) {
      this.finished = true;
      // false from super means the wrapped animation is done; run() is then queued for the
      // parent's next pre-draw.
      OneShotPreDrawListener.add(this.parent, this);
    }

    return true;
  }

  @Override
  public final boolean getTransformation(long currentTime, Transformation transformation, float scale) {
    redrawRequested = true;
    if (this.finished) {
      return !this.ended;
    }

    if (!super.getTransformation(currentTime, transformation, scale)) {
      this.finished = true;
      OneShotPreDrawListener.add(this.parent, this);
    }

    return true;
  }

  @Override
  public final void run() {
    // Each pass clears redrawRequested and re-posts; if no getTransformation call sets it again
    // before the next pass, the transition ends even though the animation has not finished.
    if (!this.finished && this.redrawRequested) {
      this.redrawRequested = false;
      this.parent.post(this);
      return;
    }

    this.parent.endViewTransition(this.view);
    this.ended = true;
  }
}
