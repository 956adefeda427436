package app.backup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Upload windows have an exclusive lower and an inclusive upper timestamp, so windows that share
 * an edge never return a row twice.
 */
@Dao
public interface CustomIconDao {

    /** The entries made after {@code enabledDate} and up to {@code maxDate} for the given launcher icon pack. */
    @Query("SELECT * FROM CustomIconSelection WHERE timestamp > :enabledDate AND timestamp <= :maxDate"
            + " AND launcher_ippn = :launcherIppn ORDER BY timestamp ASC")
    List<CustomIconSelection> getUploadCandidates(long enabledDate, long maxDate, String launcherIppn);

    /**
     * Returns one entry per row, duplicates included.
     */
    @Query("SELECT icon_package_name FROM CustomIconSelection")
    List<String> getIconPackageNames();

    /** The picks not sent yet. */
    @Query("SELECT COUNT(*) FROM CustomIconSelection")
    int count();

    /** Drops a pick once it was sent. */
    @Query("DELETE FROM CustomIconSelection WHERE id = :id")
    void deleteById(long id);

    /**
     * Returns the new row's id.
     */
    @Insert
    long insert(CustomIconEntity icon);

    /**
     * Returns the new row's id, which deleteById takes once the pick was sent.
     */
    @Insert
    long insert(CustomIconSelection selection);

    /** The item's custom icons go: it shows its own icon again. */
    @Query("DELETE FROM CustomIcon WHERE item_id = :id AND item_type = :type")
    void deleteForItem(int id, int type);

    /** The item's latest custom icon, or null. */
    @Query("SELECT * FROM CustomIcon WHERE item_id = :id AND item_type = :type ORDER BY timestamp DESC LIMIT 1")
    CustomIconEntity getForItem(int id, int type);
}
