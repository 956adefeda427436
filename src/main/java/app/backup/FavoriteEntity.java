package app.backup;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A favorite on the home screen's favorites row: an App row, shown as a tile of {@link #type} (a TileFactory view type). */
@Entity(tableName = "Favorite")
public class FavoriteEntity {
    /**
     * An id of 0 counts as unset, so Room assigns one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "app_id")
    public int appId;
    @ColumnInfo(name = "type", defaultValue = "0")
    public int type;
}
