package app.backup;

import androidx.room.Entity;

/**
 * A custom icon pick waiting to be sent to the backend (the icon assistant's upload); the upload
 * deletes it, while the icon itself stays as its {@link CustomIconEntity}.
 */
@Entity(tableName = "CustomIconSelection")
public class CustomIconSelection extends CustomIconEntity {

    /**
     * The fields and column names come from CustomIconEntity, but the rows live in their own
     * table, apart from the icons.
     */
    public CustomIconSelection(long id, ItemKey key, String iconResourceName, String iconPackageName,
            String iconClassName, String sourceIppn, String launcherIppn, int flags, long timestamp) {
        super(id, key, iconResourceName, iconPackageName, iconClassName, sourceIppn, launcherIppn, flags, timestamp);
    }

    /**
     * The same key as the icon's own row, for matching the two.
     */
    public ItemKey getItemKey() {
        return key;
    }
}
