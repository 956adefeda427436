// Stand-in for the Play Store's install referrer service (a host program that isn't here): the
// served library's service interface, answering with the referrer string a run sets.
package dralalio.launcher.play_store;

import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public final class InstallReferrerStandIn extends IGetInstallReferrerService.Stub {
    private final String referrer;
    private final long installBeginSeconds = System.currentTimeMillis() / 1000;

    public InstallReferrerStandIn(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle c(Bundle request) {
        // Omits the Play Store's click timestamp; ignores request.
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer);
        answer.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        return answer;
    }
}
