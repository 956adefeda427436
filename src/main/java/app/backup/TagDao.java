package app.backup;

/** The stored tags of shortcut requests. */
public interface TagDao {
    /**
     * Returns null when no tag is stored under the id.
     */
    TagEntity findById(int id);

    void update(TagEntity tag);
}
