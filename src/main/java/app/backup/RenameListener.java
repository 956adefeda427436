package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Closing the rename dialog; the stored name has already reached the list through the store. */
public final class RenameListener implements Function2<Object, Object, Object> {
    public RenameListener(RenameSource source, Object continuation) {
    }

    @Override
    public Object invoke(Object dialog, Object checked) {
        // Returns Unit whatever the dialog or checked value is, and reads neither.
        return Unit.INSTANCE;
    }
}
