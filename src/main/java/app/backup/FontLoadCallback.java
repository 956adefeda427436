/*
 * Wraps another font callback so that a retrieved typeface is first applied to the given text
 * paint's measurements through TextAppearance and then passed to the delegate. A failure reason is
 * passed straight through.
 */
package app.backup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontLoadCallback extends TextAppearanceFontCallback {
   public final TextAppearance fontApplier;
   public final Context context;
   public final TextPaint paint;
   public final TextAppearanceFontCallback delegate;

   public FontLoadCallback(
      TextAppearance fontApplier, Context context, TextPaint paint, TextAppearanceFontCallback delegate
   ) {
      this.fontApplier = fontApplier;
      this.context = context;
      this.paint = paint;
      this.delegate = delegate;
   }

   @Override
   public final void onFontRetrievalFailed(int reason) {
      this.delegate.onFontRetrievalFailed(reason);
   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean fromCache) {
      // The paint is updated before the delegate runs, so the delegate sees measurements for the
      // new typeface.
      this.fontApplier.updateTextPaintMeasureState(this.context, this.paint, typeface);
      this.delegate.onFontRetrieved(typeface, fromCache);
   }
}
