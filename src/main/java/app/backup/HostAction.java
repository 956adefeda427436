package app.backup;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** A sheet button that opens a system screen from its host: 3 the app's store page, 4 the default home app setting. */
public final class HostAction implements ViewClickListener {
    private final ActionHost host;
    private final int kind;

    public HostAction(ActionHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(ClickEvent event) {
        Intent intent = kind == 3
                ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.source.getPackageName()))
                : new Intent(Settings.ACTION_HOME_SETTINGS);
        ActivityLauncher.launch(host.source, intent, null);
    }
}
