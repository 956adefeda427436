package app.backup;

/** The custom icons as an icon pack change reads them. */
public interface IconDao {
}
