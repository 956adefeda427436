package app.backup;

import androidx.room.ColumnInfo;

/** The package an app belongs to. */
public class AppKey {
    @ColumnInfo(name = "package_name")
    public final String packageName;

    public AppKey(String packageName) {
        this.packageName = packageName;
    }
}
