package app.backup;

import android.os.SystemClock;

public final class ExceptionThrottle {
   public Exception pendingException;
   public long deadline;

   // Collects exceptions for 100 ms after the first one, then throws the first with the later ones suppressed.
   public final void recordException(final Exception e) {
      long now = SystemClock.elapsedRealtime();
      if (ExceptionThrottle.this.pendingException == null) {
         ExceptionThrottle.this.pendingException = e;
         // Holds a deadline, the first arrival plus 100 ms.
         ExceptionThrottle.this.deadline = now + 100L;
      }

      // The first call never throws. Calls before the deadline return without throwing.
      if (now >= ExceptionThrottle.this.deadline) {
         Throwable pending = ExceptionThrottle.this.pendingException;
         // addSuppressed rejects an exception suppressing itself.
         if (pending != e) {
            pending.addSuppressed(e);
         }

         pending = ExceptionThrottle.this.pendingException;
         // Cleared so the next exception starts a new window.
         ExceptionThrottle.this.pendingException = null;
         throw sneakyThrow(pending);
      } else if (ExceptionThrottle.this.pendingException != e) {
         // Later ones within the window are kept with the first.
         ExceptionThrottle.this.pendingException.addSuppressed(e);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }
}
