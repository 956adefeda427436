/*
 * Keeps the state of a suspended BitmapLoader.run call, including its loader, request, bitmap and
 * context, and passes itself back into run when Kotlin resumes it.
 */
package app.backup;

import android.graphics.Bitmap;

import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BitmapLoadStep extends ContinuationImpl {
   public BitmapLoader owner;
   public Object result;
   public CoroutineContext coroutineContext;
   public Bitmap bitmap;
   public ImageRequest request;
   public int stateLabel;
   public ImageLoader loader;
   public final BitmapLoader parent;

   public BitmapLoadStep(final BitmapLoader parent, final Continuation completion) {
      super(completion);
      this.parent = parent;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so label 1
      // becomes 0x80000001.
      this.stateLabel |= Integer.MIN_VALUE;
      return BitmapLoader.run(this.parent, null, this);
   }
}
