package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The buttons of the error and usage reports dialog: the choice turns the reports on or off. */
public final class ReportingConsentCallback implements Function3<Object, Object, Object, Object> {
    private final AnalyticsState state;

    public ReportingConsentCallback(AnalyticsState state, Object continuation) {
        this.state = state;
    }

    @Override
    public Object invoke(Object dialog, Object enabled, Object continuation) {
        // The cast expects a Boolean. Another type throws ClassCastException, and null throws on
        // unboxing.
        state.reportingSettings.setEnabled((Boolean) enabled);
        return Unit.INSTANCE;
    }
}
