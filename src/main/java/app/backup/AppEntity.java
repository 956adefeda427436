package app.backup;

import android.content.ComponentName;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** An app on the launcher: one launchable activity of a user's package. */
@Entity(tableName = "App")
public class AppEntity implements ItemInfo {
    /** Bits of flags: the activity is gone from the launcher; hidden; suspended. */
    public static final int FLAG_DISABLED = 2;
    /**
     * Bit 8; the listed query's mask includes it.
     */
    public static final int FLAG_HIDDEN = 256;
    /**
     * Bit 9; the listed query's mask includes it.
     */
    public static final int FLAG_SUSPENDED = 512;

    /**
     * Room treats an id of 0 as unset on insert and generates one.
     */
    @PrimaryKey(autoGenerate = true)
    public final int id;
    /**
     * Only package_name becomes a column; userHandle is ignored, so an AppKey read from a row
     * always has a null handle.
     */
    @Embedded
    public final AppKey appKey;
    @ColumnInfo(name = "class_name")
    public final String className;
    /** Serial number of the user profile. */
    @ColumnInfo(name = "user", defaultValue = "0")
    public long user;
    @ColumnInfo(name = "label")
    public String label;
    /** The app's own label; {@link #label} differs from it once the user renamed the app. */
    @ColumnInfo(name = "original_label")
    public String originalLabel;
    @ColumnInfo(name = "flags", defaultValue = "0")
    public int flags;
    @ColumnInfo(name = "version_code", defaultValue = "0")
    public long versionCode;
    /** When the row was last written. */
    @ColumnInfo(name = "last_updated_date", defaultValue = "0")
    public long lastUpdatedDate;
    @ColumnInfo(name = "install_date", defaultValue = "0")
    public long installDate;
    /** The colour shortcut icons of the app take; null for the default one. */
    @ColumnInfo(name = "icon_color")
    public Integer iconColor;

    public AppEntity(int id, AppKey appKey, String className) {
        this.id = id;
        this.appKey = appKey;
        this.className = className;
    }

    @Ignore
    @Override
    public String getSource() {
        // The source is the package name alone, with no class or user.
        return appKey.packageName;
    }

    @Ignore
    public ActivityKey getActivityKey() {
        // Built from the serial, so it equals the keys the sync builds for the same activity.
        return new ActivityKey(new ComponentName(appKey.packageName, className), user);
    }
}
