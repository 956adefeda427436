package app.backup;

import kotlin.jvm.functions.Function1;

/** The name typed, without surrounding spaces (kind 4). */
public final class RenameCallback implements Function1<Object, Object> {
    public RenameCallback(int kind, String text) {
    }

    @Override
    public Object invoke(Object typed) {
        // A null argument throws. "  Mail " becomes "Mail".
        return typed.toString().trim();
    }
}
