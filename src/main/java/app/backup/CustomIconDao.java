package app.backup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CustomIconDao {

    /** The entries made after {@code enabledDate} and up to {@code maxDate} for the given launcher icon pack. */
    @Query("SELECT * FROM CustomIcon WHERE timestamp > :enabledDate AND timestamp <= :maxDate"
            + " AND launcher_ippn = :launcherIppn ORDER BY timestamp ASC")
    List<CustomIconEntity> getUploadCandidates(long enabledDate, long maxDate, String launcherIppn);

    @Query("SELECT icon_package_name FROM CustomIcon")
    List<String> getIconPackageNames();

    @Query("SELECT COUNT(*) FROM CustomIcon")
    int count();

    @Query("DELETE FROM CustomIcon WHERE id = :id")
    void deleteById(long id);

    @Insert
    long insert(CustomIconEntity icon);

    /** The item's latest custom icon, or null. */
    @Query("SELECT * FROM CustomIcon WHERE item_id = :id AND item_type = :type ORDER BY timestamp DESC LIMIT 1")
    CustomIconEntity getForItem(int id, int type);
}
