package dralalio.launcher.play_store;

import java.util.Map;

/** The install's referrer: when the install began and the referrer URL's parameters. */
public final class ReferrerDetails {
    /**
     * This is in seconds, so multiply by 1000 before comparing with System.currentTimeMillis.
     */
    public final long installBeginTimestampSeconds;
    public final Map<String, String> params;

    public ReferrerDetails(long installBeginTimestampSeconds, Map<String, String> params) {
        this.installBeginTimestampSeconds = installBeginTimestampSeconds;
        this.params = params;
    }
}
