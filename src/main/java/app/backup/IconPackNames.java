package app.backup;

public final class IconPackNames {
    private IconPackNames() {
    }

    /** The launcher's own pack the name stands for ("~nld.<source>.…"), or null for another pack. */
    public static IconPackName parse(String name) {
        if (name == null || !name.startsWith("~nld.")) {
            return null;
        }
        // 5 is the length of "~nld."; e.g. "~nld.abc.x" and "~nld.abc" both give source "abc".
        String rest = name.substring(5);
        int dot = rest.indexOf('.');
        return new IconPackName(new IconPackName.Source(dot < 0 ? rest : rest.substring(0, dot)));
    }
}
