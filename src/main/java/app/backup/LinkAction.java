package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A dialog button that opens its link in the browser. */
public final class LinkAction implements Function3<Object, Object, Object, Object> {
    public final String url;

    public LinkAction(String url, Object continuation, int kind) {
        this.url = url;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        // The first argument must be the DialogBuilder, whose context opens the link; view and
        // continuation go unused.
        WebLinkOpener.open(((DialogBuilder) dialog).context, url);
        return Unit.INSTANCE;
    }
}
