package backup;

/** The state of a list of requests. */
public abstract class RequestState {
}
