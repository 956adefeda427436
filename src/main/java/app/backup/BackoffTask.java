/*
 * Runnable that runs one retry attempt: it starts a fetch whose argument depends on the attempt
 * number and reads the current token, then waits for both. It hands both tasks, the start time and
 * the remaining-attempt count to a RetryContinuation on the owner's executor.
 */
package app.backup;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class BackoffTask implements Runnable {
  public final int attempt;
  public final RetryingFetcher owner;
  public final long startTime;

  public BackoffTask(RetryingFetcher owner, int attempt, long startTime) {
    this.owner = owner;
    this.attempt = attempt;
    this.startTime = startTime;
  }

  @Override
  public final void run() {
    RetryingFetcher owner = this.owner;
    int attempt = this.attempt;
    long startTime = this.startTime;
    // Holding the owner's monitor means no other block synchronized on the same RetryingFetcher
    // runs while the fetch and token reads start.
    synchronized (owner) {
      int remainingAttempts = attempt - 1;
      // With attempt 1, remainingAttempts is 0 and fetch receives 3; each later attempt passes one less.
      Task fetchResult = owner.fetcher.fetch(3 - remainingAttempts);
      Task tokenResult = owner.tokenSource.current();
      // The continuation runs once both tasks finish, whether or not either failed, so it can read
      // each task's outcome itself.
      Tasks.whenAll(fetchResult, tokenResult).continueWith(owner.executor, new RetryContinuation(owner, fetchResult, tokenResult, startTime, remainingAttempts));
    }
  }
}
