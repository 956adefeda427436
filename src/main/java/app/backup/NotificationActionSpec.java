/*
 * Holds a ReplyAction target together with its label, an Analytics object and an options Bundle,
 * in final fields set once by the constructor.
 */
package app.backup;

import android.os.Bundle;

public final class NotificationActionSpec {
    public final ReplyAction target;
    public final CharSequence label;
    public final Analytics analytics;
    public final Bundle options;

    public NotificationActionSpec(ReplyAction target, CharSequence label, Analytics analytics, Bundle options) {
        this.target = target;
        this.label = label;
        this.analytics = analytics;
        this.options = options;
    }
}
