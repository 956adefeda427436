package app.backup;

import android.graphics.Bitmap;

public final class BitmapLoadStep extends SuspendStep {
   public BitmapLoader owner;
   public Object result;
   public CoroutineContextHolder coroutineContext;
   public Bitmap bitmap;
   public ImageRequestHolder request;
   public int stateLabel;
   public LoaderHolder loader;
   public final BitmapLoader parent;

   public BitmapLoadStep(final BitmapLoader parent, final Completion completion) {
      super(completion);
      this.parent = parent;
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      // Stored on the step so BitmapLoader.run receives it through this.
      this.result = result;
      // Sets only the sign bit and leaves the lower label bits unchanged.
      this.stateLabel |= Integer.MIN_VALUE;
      return BitmapLoader.run(this.parent, null, this);
   }
}
