package dralalio.launcher.backend.takeout.model;

import app.backup.TakeoutErrorCode;
import kotlinx.serialization.KSerializer;

/** The companion of the takeout request's error codes: their serializer. */
public final class TakeoutRequestError$Companion {

    @SuppressWarnings("unchecked")
    public KSerializer<TakeoutErrorCode> serializer() {
        // The cast is unchecked; a serializer of another type would only fail where it is used.
        return (KSerializer<TakeoutErrorCode>) TakeoutErrorCode.fallbackValue$delegate.getValue();
    }
}
