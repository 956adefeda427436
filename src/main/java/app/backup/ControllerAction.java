package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Runs when a tip's dialog closes: kind 15 dismisses the gesture-navigation tip for good. */
public final class ControllerAction implements Function2<Object, Object, Object> {
    private final ScreenController owner;
    private final int kind;

    public ControllerAction(ScreenController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object dialog, Object continuation) {
        // Kind 15 is the only one handled. Any other kind closes the dialog with no effect.
        if (kind == 15) {
            owner.addEntry(true, ScreenController.TIP_GESTURE_NAVIGATION);
        }
        return Unit.INSTANCE;
    }
}
