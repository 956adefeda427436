/*
 * A Room entity for one row of the Shortcut table. It holds identity, package and launch data,
 * labels, icons, and ordering and usage values. The final columns are set only through the
 * constructor, which Room uses to build loaded rows. The custom icon id, both icon blobs and both
 * icon colours are mutable and not constructor parameters, so Room assigns them as fields after
 * construction.
 */
package app.backup;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the Shortcut table: a shortcut the launcher keeps (flag 2: a pinned shortcut). */
@Entity(tableName = "Shortcut")
public class ShortcutEntity {
    /**
     * With autoGenerate, inserting an id of 0 lets SQLite assign the next rowid.
     */
    @PrimaryKey(autoGenerate = true)
    public final int id;
    @ColumnInfo(name = "package_name")
    public final String packageName;
    @ColumnInfo(name = "class_name")
    public final String className;
    public final long user;
    @ColumnInfo(name = "shortcut_id")
    public final String shortcutId;
    @ColumnInfo(name = "launch_intents")
    public final String launchIntents;
    public final String categories;
    public final String label;
    @ColumnInfo(name = "original_label")
    public final String originalLabel;
    /**
     * NormalizedLabel is not a basic column type, so Room needs a type converter to store it.
     */
    @ColumnInfo(name = "normalized_label")
    public final NormalizedLabel normalizedLabel;
    @ColumnInfo(name = "section_label")
    public final String sectionLabel;
    /**
     * Value 2 marks a pinned shortcut. ShortcutDaoImpl.loadIds selects rows by testing this bit.
     */
    public final int flags;
    @ColumnInfo(name = "original_icon")
    public final byte[] originalIcon;
    @ColumnInfo(name = "time_stamp")
    public final long timeStamp;
    public final int type;
    @ColumnInfo(name = "fallback_app_id")
    public final int fallbackAppId;
    @ColumnInfo(name = "app_id")
    public final int appId;
    public final int usage;
    @ColumnInfo(name = "icon_res")
    public final String iconRes;
    @ColumnInfo(name = "long_label")
    public final String longLabel;
    public final int rank;
    /**
     * Boxed so that a row without a custom icon can store SQL NULL.
     */
    @ColumnInfo(name = "custom_icon_id")
    public Long customIconId;
    public byte[] icon;
    @ColumnInfo(name = "icon_not_badged")
    public byte[] iconNotBadged;
    @ColumnInfo(name = "original_icon_color")
    public int originalIconColor;
    @ColumnInfo(name = "icon_color")
    public int iconColor;

    public ShortcutEntity(int id, String packageName, String className, long user, String shortcutId,
            String launchIntents, String categories, String label, String originalLabel, NormalizedLabel normalizedLabel,
            String sectionLabel, int flags, byte[] originalIcon, long timeStamp, int type, int fallbackAppId, int appId,
            int usage, String iconRes, String longLabel, int rank, Long customIconId) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.shortcutId = shortcutId;
        this.launchIntents = launchIntents;
        this.categories = categories;
        this.label = label;
        this.originalLabel = originalLabel;
        this.normalizedLabel = normalizedLabel;
        this.sectionLabel = sectionLabel;
        this.flags = flags;
        this.originalIcon = originalIcon;
        this.timeStamp = timeStamp;
        this.type = type;
        this.fallbackAppId = fallbackAppId;
        this.appId = appId;
        this.usage = usage;
        this.iconRes = iconRes;
        this.longLabel = longLabel;
        this.rank = rank;
        this.customIconId = customIconId;
    }

    /**
     * Prints only the id, package and shortcut id, for example Shortcut(5, pkg/compose). The icon
     * byte arrays are left out.
     */
    @Override
    public String toString() {
        return "Shortcut(" + id + ", " + packageName + "/" + shortcutId + ")";
    }
}
