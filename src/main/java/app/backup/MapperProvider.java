/*
 * Each getMapper call returns the same ShortcutMapper made at construction.
 */
package app.backup;

public final class MapperProvider {
    private final ShortcutMapper mapper = new ShortcutMapper();

    public ShortcutMapper getMapper() {
        return mapper;
    }
}
