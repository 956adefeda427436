/*
 * Pairs the package or activity info whose icon is wanted with the PackageManager that loads it,
 * both fixed at construction.
 */
package app.backup;

import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

/** An app's or activity's icon to load. */
public final class PackageIconRequest {
    public final PackageItemInfo itemInfo;
    public final PackageManager packageManager;

    public PackageIconRequest(PackageItemInfo itemInfo, PackageManager packageManager) {
        this.itemInfo = itemInfo;
        this.packageManager = packageManager;
    }
}
