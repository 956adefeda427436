/*
 * Drives one view animation frame by frame. Each update measures the time since the last call and
 * moves progress toward 1, or toward 0 after reverse. It then passes the interpolated value to the
 * updater and requests a redraw of the host view. When an end is reached, it stamps or clears view
 * tags and, unless it is looping forward, adds itself to the host's finished list. The constructor
 * registers the animation with its host and runs a first update.
 */
package app.backup;

import android.view.animation.Interpolator;

public final class TimedAnimation
{
  public final AnimationHost host;
  public final AnimationUpdater updater;

  /**
   * Stays within 0 to 1, because update clamps it at both ends.
   */
  public float progress;
  public final int reverseTime;
  /**
   * Time of the last update or reverse call, so each step advances by the real elapsed time.
   */
  public long lastNanos;


  public boolean reversing = false;
  public final ObjectPool transform
      = new ObjectPool(2);
  public final int timeTag;
  public final int tag;

  public final android.graphics.Rect bounds = new android.graphics.Rect();

      public TimedAnimation(AnimationHost host, AnimationUpdater stateUpdater, int time, int reverseTime, int repeatMode, Interpolator interpolator, int timeTag, int tag) {
    this.loop = false;
    this.host = host;
    this.updater = stateUpdater;
    this.reverseTime = reverseTime;
    this.lastNanos = System.nanoTime();
    // The host's list is created on first use, and each new animation is appended to it.
    if (this.host.animations == null) {
      this.host.animations = new java.util.ArrayList();
    }

    this.host.animations.add(this);

    this.interpolator = interpolator;
    this.timeTag = timeTag;
    this.tag = tag;

    // initialize loop / speed
    if (repeatMode == 3) {
      this.loop = true;
    }

    // time is in milliseconds, matching the scaling in update. For example, 200 gives 0.005 per
    // ms, so a 16 ms frame adds 0.08. A time of 0 makes any elapsed time overshoot and clamp at
    // the end.
    if (time == 0) {
      this.speed = Float.MAX_VALUE;
    } else {
      this.speed = 1.0f / time; // speed = 1.0f / time
    }

    // Applies the starting state at once, with almost no elapsed time.
    update();
  }

  public final void update() {
    if (this.reversing) {
      final long now = System.nanoTime();
      final long deltaNanos = now - this.lastNanos;
      this.lastNanos = now;
      float nextProgress = this.progress - (float)((double)deltaNanos * 1.0E-6) * this.speed;

      if (nextProgress < 0.0f) {
        nextProgress = 0.0f;
      }
      this.progress = nextProgress;
      final float p = (this.interpolator != null)
          ? this.interpolator.getInterpolation(nextProgress)
          : nextProgress;

      boolean changed = this.updater.applyTransform(p, now, this.updater.view, this.transform);

      if (this.progress <= 0.0f) {
        if (this.timeTag != -1) {
          this.updater.view.setTag(this.timeTag, java.lang.Long.valueOf(System.nanoTime()));
        }
        if (this.tag != -1) {
          this.updater.view.setTag(this.tag, null);
        }
        this.host.finished.add(this);
      }

      // Redraws while progress is still above 0, or once more if applyTransform reported a change
      // on the final frame.
      if (this.progress > 0.0f || changed) {
        this.host.view.invalidate();
      }

    } else {
      final long now = System.nanoTime();
      final long deltaNanos = now - this.lastNanos;
      this.lastNanos = now;
      float nextProgress = this.progress + (float)((double)deltaNanos * 1.0E-6) * this.speed;

      if (nextProgress >= 1.0f) {
        nextProgress = 1.0f;
      }
      this.progress = nextProgress;
      final float p = (this.interpolator != null)
          ? this.interpolator.getInterpolation(nextProgress)
          : nextProgress;

      boolean changed = this.updater.applyTransform(p, now, this.updater.view, this.transform);

      if (this.progress >= 1.0f) {
        if (this.timeTag != -1) {
          this.updater.view.setTag(this.timeTag, java.lang.Long.valueOf(System.nanoTime()));
        }
        if (this.tag != -1) {
          this.updater.view.setTag(this.tag, null);
        }
        // A looping animation is never queued as finished, and its progress stays clamped at 1.
        if (!this.loop) {
          this.host.finished.add(this);
        }
      }

      if (this.progress < 1.0f || changed) {
        this.host.view.invalidate();
      }
    }
  }

  public final void reverse() {
    this.reversing = true;
    // A reverseTime of -1 keeps the forward speed.
    if (this.reverseTime != -1) {
      if (this.reverseTime == 0) {
        this.speed = Float.MAX_VALUE;
      } else {
        this.speed = 1.0f / this.reverseTime;
      }
    }
    this.host.view.invalidate();
    // Resetting the clock keeps the time before the reverse call out of the first backward step.
    this.lastNanos = System.nanoTime();
  }


  public final Interpolator interpolator;

  public boolean loop = false;
  public float speed;
}
