/*
 * A Room-mapped key whose equality uses both id and type, so equal ids of different types stay
 * distinct.
 */
package app.backup;

import androidx.room.ColumnInfo;

import java.util.Objects;

/** A launcher item: its id and its type (0 for an app). */
public class ItemKey {
    @ColumnInfo(name = "item_id")
    public final int id;
    @ColumnInfo(name = "item_type")
    public final int type;

    public ItemKey(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemKey && ((ItemKey) o).id == id && ((ItemKey) o).type == type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(id, type);
    }
}
