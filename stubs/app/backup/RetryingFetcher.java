// Stand-in for the remote-config service's fetch after a config update (the service is not here):
// BackoffTask fetches with the fetcher a run hands in, next to the values in use, and a failed
// fetch is tried again after retryDelayMillis while attempts remain.
package app.backup;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RetryingFetcher {
    public final ConfigFetcher fetcher;
    public final ConfigSource tokenSource;
    public final ScheduledExecutorService executor;
    public final long retryDelayMillis;

    public RetryingFetcher(ConfigFetcher fetcher, ConfigSource tokenSource, ScheduledExecutorService executor,
            long retryDelayMillis) {
        this.fetcher = fetcher;
        this.tokenSource = tokenSource;
        this.executor = executor;
        this.retryDelayMillis = retryDelayMillis;
    }

    /** Fetches the latest values; attemptNumber counts the tries made for one update. */
    public interface ConfigFetcher {
        Task fetch(int attemptNumber);
    }

    /** The values in use. */
    public interface ConfigSource {
        Task current();
    }
}

/** After a fetch and the values in use are both done: a failed fetch is tried again while attempts remain. */
final class RetryContinuation implements Continuation {
    private final RetryingFetcher owner;
    private final Task fetchResult;
    private final Task current;
    private final long startTime;
    private final int remainingAttempts;

    RetryContinuation(RetryingFetcher owner, Task fetchResult, Task current, long startTime, int remainingAttempts) {
        this.owner = owner;
        this.fetchResult = fetchResult;
        this.current = current;
        this.startTime = startTime;
        this.remainingAttempts = remainingAttempts;
    }

    @Override
    public Object then(Task done) {
        if (fetchResult.isSuccessful()) {
            return fetchResult.getResult();
        }
        if (remainingAttempts > 0) {
            owner.executor.schedule(new BackoffTask(owner, remainingAttempts, startTime), owner.retryDelayMillis,
                    TimeUnit.MILLISECONDS);
        }
        return current.isSuccessful() ? current.getResult() : null;
    }
}
