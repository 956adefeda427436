/*
 * Opens a URL by sending an ACTION_VIEW intent through ActivityLauncher, with no extra options.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class WebLinkOpener {

    private WebLinkOpener() {
    }

    /** Opens the link in the browser. */
    public static void open(Context context, String url) {
        ActivityLauncher.launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
    }
}
