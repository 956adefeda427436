package app.backup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.Collection;
import java.util.List;

@Dao
public interface FavoriteDao {
    @Query("SELECT id FROM Favorite ORDER BY id")
    List<Integer> ids();

    /** The favorites of [type] among [ids] whose app the home screen lists. */
    @Query("SELECT Favorite.id AS favorite_id, Favorite.type AS type, App.* FROM Favorite JOIN App ON App.id = Favorite.app_id"
            + " WHERE Favorite.type = :type AND Favorite.id IN (:ids) AND App.flags & 770 = 0 ORDER BY Favorite.id")
    List<FavoriteTile> tiles(int type, Collection<Integer> ids);

    /**
     * Zero when the app has no favorite, and more than one when it has several.
     */
    @Query("SELECT COUNT(*) FROM Favorite WHERE app_id = :appId")
    int countForApp(int appId);

    /**
     * Returns the new row id. An entity with id 0 gets a generated id.
     */
    @Insert
    long insert(FavoriteEntity favorite);
}
