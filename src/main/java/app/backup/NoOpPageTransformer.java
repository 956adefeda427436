/*
 * ViewPager page transformer whose transform does nothing, so pages keep their default layout at
 * every scroll position.
 */
package app.backup;

import androidx.viewpager.widget.ViewPager;

import android.view.View;

public final class NoOpPageTransformer implements ViewPager.PageTransformer {
  @Override
  public final void transformPage(View view, float position) {}
}
