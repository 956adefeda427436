package app.backup;

import dralalio.launcher.util.exception.HttpException;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;

/** Reads a refused takeout request: a code the backend names becomes a TakeoutException, other failures stay. */
public final class ResponseHandler {

    public Exception handle(HttpException error) {
        String code = error.errorCode();
        if (code == null) {
            return error;
        }
        try {
            // The code is decoded as a JSON string. A code TakeoutErrorCode doesn't know throws,
            // and the original error is returned instead.
            return new TakeoutException(Json.Default.decodeFromJsonElement(TakeoutErrorCode.Companion.serializer(), JsonElementKt.JsonPrimitive(code)), error);
        } catch (SerializationException e) {
            return error;
        }
    }
}
