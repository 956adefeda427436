package app.backup;

/** The name of one of the launcher's own icon packs: "~nld." and its source, then its options. */
public final class IconPackName {
    public final Source source;

    public IconPackName(Source source) {
        this.source = source;
    }

    /**
     * The part of the name between "~nld." and the next dot.
     */
    public static final class Source {
        private final String serialized;

        public Source(String serialized) {
            this.serialized = serialized;
        }

        public String getSerialized() {
            return serialized;
        }
    }
}
