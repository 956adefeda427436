/*
 * A one-argument callback that passes whatever it is handed, as text, to RenameDialogKt.storeName
 * for its source.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stores the name as the app's label (kind 0). */
public final class StoreNameAction implements Function1<Object, Object> {
    private final RenameSource source;

    public StoreNameAction(RenameSource source, int kind, String text) {
        this.source = source;
    }

    @Override
    public Object invoke(Object name) {
        // Because toString is called on it, a null name throws NullPointerException.
        RenameDialogKt.storeName(source, name.toString());
        return Unit.INSTANCE;
    }
}
