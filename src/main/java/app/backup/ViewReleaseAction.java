package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.view.View;

public final class ViewReleaseAction extends Lambda implements Function2 {
  public static final ViewReleaseAction instance = new ViewReleaseAction(2);

  public ViewReleaseAction(int i) {
    super(i);
  }

  /**
   * Hands the first argument, as a View, to the releaser of the second. The result is always
   * Unit.INSTANCE.
   */
  @Override
  public final Object invoke(Object first, Object second) {
    View target = (View) first;
    ((ReleaseTarget) second).releaser.release(target);
    return Unit.INSTANCE;
  }
}
