package common;

/** Something that may already be ready, or gets ready on the main thread. */
public interface ReadySource extends SuspendContext {
    boolean isReady();

    /** Called on the main thread when isReady() was false; answers whether it is ready now. */
    boolean prepareOnMain();
}
