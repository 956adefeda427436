package app.backup;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants shared by the message runtime.
 */
public final class ProtoInternal {
    /**
     * The one charset named here for the runtime's strings.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Holds constants only; the private constructor keeps it from being instantiated.
     */
    private ProtoInternal() {
    }
}
