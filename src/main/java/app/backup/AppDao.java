package app.backup;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AppDao {

    @Query("SELECT * FROM App WHERE id = :id")
    AppEntity findById(int id);
}
