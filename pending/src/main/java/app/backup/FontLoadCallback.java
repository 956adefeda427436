package app.backup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Wraps another callback so the typeface is applied to the paint before the wrapped callback is
 * notified.
 */
public final class FontLoadCallback extends FontRequestCallback {
   public final FontApplier fontApplier;
   public final Context context;
   public final TextPaint paint;
   public final FontRequestCallback delegate;

   public FontLoadCallback(
      FontApplier fontApplier, Context context, TextPaint paint, FontRequestCallback delegate
   ) {
      this.fontApplier = fontApplier;
      this.context = context;
      this.paint = paint;
      this.delegate = delegate;
   }

   @Override
   public final void onTypefaceRequestFailed(int reason) {
      this.delegate.onTypefaceRequestFailed(reason);
   }

   @Override
   public final void onTypefaceRetrieved(Typeface typeface, boolean fromCache) {
      // Applying first means the delegate sees a paint that already uses the new typeface.
      this.fontApplier.apply(this.context, this.paint, typeface);
      this.delegate.onTypefaceRetrieved(typeface, fromCache);
   }
}
