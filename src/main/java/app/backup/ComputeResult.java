/*
 * Immutable outcome of a computation: an optional error and a cancelled flag, plus two shared
 * instances for the unset and cancelled cases.
 */
package app.backup;

public final class ComputeResult {
   public static ComputeResult unset;
   public static ComputeResult cancelled;
   public final boolean isCancelled;
   public final Throwable exception;

   static {
      // When the config turns shared instances off, both statics stay null.
      if (ComputeConfig.noSharedInstances) {
         unset = null;
         cancelled = null;
      } else {
         unset = new ComputeResult(null, false);
         cancelled = new ComputeResult(null, true);
      }
   }

   public ComputeResult(Throwable error, boolean isCancelled) {
      this.isCancelled = isCancelled;
      exception = error;
   }
}
