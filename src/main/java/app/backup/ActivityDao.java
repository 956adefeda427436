package app.backup;

import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

/** The App rows of a package as the activity update reads them. */
public interface ActivityDao {

    @Query("SELECT * FROM App WHERE package_name = :packageName AND user = :user")
    List<AppEntity> findAllByPackage(String packageName, long user);

    /**
     * A mutable copy of the rows; when no row matches, it is empty rather than null.
     */
    default ArrayList<AppEntity> findByPackage(String packageName, long user) {
        return new ArrayList<>(findAllByPackage(packageName, user));
    }
}
