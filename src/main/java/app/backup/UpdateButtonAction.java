/*
 * Acts as a three-argument Kotlin callback. Each call ignores its arguments, runs a HostAction of
 * kind 3 on the kept host with a null event, and returns Unit.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The update button (kind 1): the app's store page. */
public final class UpdateButtonAction implements Function3<Object, Object, Object, Object> {
    private final ActionHost host;

    public UpdateButtonAction(ActionHost host, Object continuation, int kind) {
        this.host = host;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        new HostAction(host, 3).onClick(null);
        return Unit.INSTANCE;
    }
}
