package app.backup;

import kotlin.jvm.functions.Function1;

/** Whether the name may be stored: it isn't empty (kind 1). */
public final class NameNotEmptyCheck implements Function1<Object, Object> {
    public NameNotEmptyCheck(int kind, String text) {
    }

    @Override
    public Object invoke(Object name) {
        // Only an empty string fails, so a name made only of spaces passes.
        return !name.toString().isEmpty();
    }
}
