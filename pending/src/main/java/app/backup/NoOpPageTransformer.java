package app.backup;

import android.view.View;

/**
 * Page transformer that leaves every page untouched, so pages keep their default layout while
 * swiping.
 */
public final class NoOpPageTransformer extends BasePageTransformer {
  @Override
  public final void transformPage(View view, float position) {}
}
