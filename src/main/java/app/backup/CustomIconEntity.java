/*
 * Room entity mapped to the CustomIcon table, one row per pick. Its fields are final, so Room
 * builds rows through the constructor, whose parameters match the field names.
 */
package app.backup;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A custom icon that the user picked for a launcher item. */
@Entity(tableName = "CustomIcon")
public class CustomIconEntity {
    /**
     * Inserting with id 0 lets SQLite assign the id, which CustomIconDao.insert returns.
     */
    @PrimaryKey(autoGenerate = true)
    public final long id;
    /**
     * ItemKey's fields become columns of this same table.
     */
    @Embedded
    public final ItemKey key;
    @ColumnInfo(name = "icon_resource_name")
    public final String iconResourceName;
    @ColumnInfo(name = "icon_package_name")
    public final String iconPackageName;
    @ColumnInfo(name = "icon_class_name")
    public final String iconClassName;
    @ColumnInfo(name = "source_ippn")
    public final String sourceIppn;
    @ColumnInfo(name = "launcher_ippn")
    public final String launcherIppn;
    public final int flags;
    /**
     * getForItem takes the row with the highest timestamp as the item's current icon.
     */
    public final long timestamp;

    public CustomIconEntity(long id, ItemKey key, String iconResourceName, String iconPackageName,
            String iconClassName, String sourceIppn, String launcherIppn, int flags, long timestamp) {
        this.id = id;
        this.key = key;
        this.iconResourceName = iconResourceName;
        this.iconPackageName = iconPackageName;
        this.iconClassName = iconClassName;
        this.sourceIppn = sourceIppn;
        this.launcherIppn = launcherIppn;
        this.flags = flags;
        this.timestamp = timestamp;
    }
}
