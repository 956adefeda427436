package app.backup;

import android.os.Bundle;

/** The install referrer service's answer. */
public final class ReferrerBundleHolder {
    public final Bundle bundle;

    public ReferrerBundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
