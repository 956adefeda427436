package dralalio.launcher.savesystem;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A stored value by key (the code reads it with "SELECT long_value FROM Preference where `key`=?"). */
@Entity
public class Preference {
    @PrimaryKey
    @NonNull
    public String key = "";

    /**
     * A boxed Long, so the column is nullable and a read of it may give null.
     */
    @ColumnInfo(name = "long_value")
    public Long longValue;
}
