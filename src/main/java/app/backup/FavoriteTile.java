package app.backup;

import androidx.room.ColumnInfo;
import androidx.room.Embedded;

/** A favorite with its app, as the favorites row reads it. */
public class FavoriteTile {
    /**
     * Aliased as favorite_id so it does not clash with the embedded App's id column.
     */
    @ColumnInfo(name = "favorite_id")
    public int favoriteId;
    @ColumnInfo(name = "type")
    public int type;
    @Embedded
    public AppEntity app;
}
