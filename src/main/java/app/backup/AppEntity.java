package app.backup;

import android.content.ComponentName;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** An app on the launcher. */
@Entity(tableName = "App")
public class AppEntity {
    @PrimaryKey
    public final int id;
    @Embedded
    public final AppKey appKey;
    @ColumnInfo(name = "class_name")
    public final String className;
    /** Serial number of the user profile. */
    @ColumnInfo(name = "user", defaultValue = "0")
    public long user;
    /** The colour shortcut icons of the app take; null for the default one. */
    @ColumnInfo(name = "icon_color")
    public Integer iconColor;

    public AppEntity(int id, AppKey appKey, String className) {
        this.id = id;
        this.appKey = appKey;
        this.className = className;
    }

    @Ignore
    public ActivityKey getActivityKey() {
        return new ActivityKey(new ComponentName(appKey.packageName, className));
    }
}
