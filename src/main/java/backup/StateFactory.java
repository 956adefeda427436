package backup;

/** Makes the objects a holder stands for: a registry, a request's state, a set, its value. */
public interface StateFactory {
    Object createAppUpdateRegistry();

    RequestState createRequestState();

    Object createSet();

    Object get();
}
