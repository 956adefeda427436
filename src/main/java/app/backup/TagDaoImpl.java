package app.backup;

/** Tags kept in the shortcut icon store, under "tag/" and their id. */
public final class TagDaoImpl implements TagDao {
    private final DiskCache cache;

    public TagDaoImpl(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public TagEntity findById(int id) {
        byte[] data = cache.getDiskBytes("tag/" + id);
        // A missing entry gives null rather than an empty tag.
        return data == null ? null : new TagEntity(id, data);
    }

    @Override
    public void update(TagEntity tag) {
        // Uses the same key as findById, so an update replaces the stored bytes.
        cache.put("tag/" + tag.id, tag.data, true);
    }
}
