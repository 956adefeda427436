package app.backup;

public final class ComponentFilters {
    private ComponentFilters() {
    }

    /** The pack the setting names; null for an empty one. */
    public static ComponentFilter parse(String pack) {
        // pack must not be null, because isEmpty would throw.
        if (pack.isEmpty()) {
            return null;
        }
        // Tildes on both ends mark a built-in pack. The length check keeps "~" and "~~" from
        // giving an empty name. For example, "~round~" gives round.
        if (pack.length() > 2 && pack.startsWith("~") && pack.endsWith("~")) {
            return new NativeComponent(pack.substring(1, pack.length() - 1));
        }
        return new InstalledPack(pack);
    }

    /** An installed icon pack app. */
    public static final class InstalledPack implements ComponentFilter {
        public final String packageName;

        public InstalledPack(String packageName) {
            this.packageName = packageName;
        }
    }
}
