package app.backup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the app's page in the store app. */
public final class StorePageLauncher {
    public final Context context;

    public StorePageLauncher(Context context) {
        this.context = context;
    }

    /** Returns false when no store app can show the page. */
    public boolean openStorePage(View view) {
        // market: URIs are handled by store apps. The package name selects this app's page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Checked first, because starting an intent that no app handles throws
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        ActivityLauncher.launch(context, intent, view);
        return true;
    }
}
