/*
 * Room queries on the App table: lookups by id or by package, class and user, an upsert, a label
 * update, deletions, and updates that add or flip flag bits.
 */
package app.backup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AppDao extends ActivityDao {

    @Query("SELECT * FROM App WHERE id = :id")
    AppEntity findById(int id);

    @Query("SELECT * FROM App WHERE package_name = :packageName AND class_name = :className AND user = :user")
    AppEntity find(String packageName, String className, long user);

    /** The apps the home screen lists: neither gone, hidden nor suspended. */
    @Query("SELECT * FROM App WHERE flags & 770 = 0")
    List<AppEntity> listed();

    /**
     * A clash with an existing row replaces that row rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void upsert(AppEntity app);

    @Query("UPDATE App SET flags = flags | :flags WHERE package_name = :packageName AND class_name = :className AND user = :user")
    void addFlags(String packageName, String className, long user, int flags);

    @Query("UPDATE App SET flags = flags | :flags WHERE id = :id")
    void addFlagsById(int id, int flags);

    /**
     * (flags | f) - (flags & f) flips the bits of f, e.g. flags 18 and f 16 give 18 - 16 = 2, and
     * f 16 again gives 18.
     */
    @Query("UPDATE App SET flags = (flags | :flags) - (flags & :flags) WHERE id = :id")
    void toggleFlags(int id, int flags);

    @Query("UPDATE App SET label = :label WHERE id = :id")
    void setLabel(int id, String label);

    @Query("DELETE FROM App WHERE id = :id")
    void deleteById(int id);

    @Query("DELETE FROM App WHERE package_name = :packageName AND class_name = :className AND user = :user")
    void delete(String packageName, String className, long user);
}
