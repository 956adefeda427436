package app.backup;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

/** Makes the serializer of the takeout error codes, which reads and writes them by name. */
public final class Fallbacks implements Function0<KSerializer<TakeoutErrorCode>> {
    /**
     * A single shared instance; each invoke builds a new serializer.
     */
    public static final Fallbacks INSTANCE = new Fallbacks();

    @Override
    public KSerializer<TakeoutErrorCode> invoke() {
        // Values are written by constant name, so renaming a constant stops stored values from
        // matching.
        return EnumsKt.createSimpleEnumSerializer("dralalio.launcher.backend.takeout.model.TakeoutRequestError", TakeoutErrorCode.values());
    }
}
