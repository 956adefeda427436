/*
 * Holds one IconCacheProvider reference, set once in the constructor.
 */
package app.backup;

public final class IconPackHolder {
    public final IconCacheProvider repository;

    public IconPackHolder(IconCacheProvider repository) {
        this.repository = repository;
    }
}
