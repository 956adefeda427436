package common;

/** The receiver of MediaUtils.awaitPlaybackReady. */
public interface SuspendContext {
}
