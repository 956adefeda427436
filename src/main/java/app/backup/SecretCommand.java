package app.backup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A secret command typed in the search field: "/" and its keyword, then its path, each part after a dot. */
public final class SecretCommand {
    public final CommandKind kind;
    public final List<String> path;

    public SecretCommand(CommandKind kind, List<String> path) {
        this.kind = kind;
        this.path = path;
    }

    /** The command the text names, or null. */
    public static SecretCommand parse(String text) {
        // Text without a leading slash is never a command. "/" alone gives an empty keyword.
        if (!text.startsWith("/")) {
            return null;
        }
        // Limit -1 keeps empty parts, so "/a..b" gives a, an empty part and b. The list is never
        // empty, so get(0) can't fail.
        List<String> parts = new ArrayList<>(Arrays.asList(text.substring(1).split("\\.", -1)));
        for (CommandKind kind : CommandKind.values()) {
            if (kind.keyword.equals(parts.get(0))) {
                // subList is a view of parts, not a copy.
                return new SecretCommand(kind, parts.subList(1, parts.size()));
            }
        }
        return null;
    }
}
