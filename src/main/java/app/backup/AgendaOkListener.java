/*
 * A three-argument dialog callback that ignores its arguments and opens the sheet with the preview
 * given at construction; the continuation passed in is not kept.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The calendar tip's OK: the agenda opens. */
public final class AgendaOkListener implements Function3<Object, Object, Object, Object> {
    private final AgendaPreviewHolder preview;
    private final AgendaSheet sheet;

    public AgendaOkListener(AgendaPreviewHolder preview, AgendaSheet sheet, Object continuation) {
        this.preview = preview;
        this.sheet = sheet;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        sheet.open(preview);
        return Unit.INSTANCE;
    }
}
