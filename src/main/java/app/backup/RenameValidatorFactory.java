package app.backup;

import kotlin.jvm.functions.Function1;

/** Whether the name may be stored: it isn't empty (kind 1). */
public final class RenameValidatorFactory implements Function1<Object, Object> {
    public RenameValidatorFactory(int kind, String text) {
    }

    @Override
    public Object invoke(Object name) {
        return !name.toString().isEmpty();
    }
}
