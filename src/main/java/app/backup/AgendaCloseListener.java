package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The calendar tip's Cancel: the tip closes without opening the agenda (kind 1). */
public final class AgendaCloseListener implements Function3<Object, Object, Object, Object> {
    public AgendaCloseListener(AgendaPreviewHolder preview, Object continuation, int kind) {
    }

    /**
     * Returns Unit and does nothing else; nothing given to the constructor is kept.
     */
    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        return Unit.INSTANCE;
    }
}
