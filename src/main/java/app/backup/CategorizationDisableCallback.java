/*
 * Invoking it ignores the dialog and view, stores false through the state's CategorizationPrefs
 * and returns Unit.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The confirm button of the dialog that turns app categorization off. */
public final class CategorizationDisableCallback implements Function3<Object, Object, Object, Object> {
    private final AnalyticsState state;

    public CategorizationDisableCallback(AnalyticsState state, Object continuation, int kind) {
        this.state = state;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        // setEnabled writes with apply, so this call returns before the preferences reach disk.
        state.categorizationPrefs.setEnabled(false);
        return Unit.INSTANCE;
    }
}
