/*
 * Holds a parsed PSSH box's fields: the protection system's UUID, the box version, its data bytes
 * and the key IDs.
 */
package common;

import java.util.UUID;

/** A parsed PSSH box. */
public final class PsshInfo {
    public final UUID systemId;
    public final int version;
    public final byte[] data;
    public final UUID[] keyIds;

    public PsshInfo(UUID systemId, int version, byte[] data, UUID[] keyIds) {
        this.systemId = systemId;
        this.version = version;
        this.data = data;
        this.keyIds = keyIds;
    }
}
