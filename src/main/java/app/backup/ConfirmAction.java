package app.backup;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A dialog's confirm button, by action: 4 the Pro feature preview's (the purchase it leads to is not
 * in this build), 13 copies the text, 14 hides the app from the app list.
 */
public final class ConfirmAction implements Function3<Object, Object, Object, Object> {
    private final Object target;
    private final Object item;
    private final int action;

    public ConfirmAction(Object target, Object continuation, int action) {
        this(target, null, continuation, action);
    }

    public ConfirmAction(Object target, Object item, Object continuation, int action) {
        this.target = target;
        this.item = item;
        this.action = action;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        switch (action) {
            case 13:
                NavigatePartsKt.copyText(((DialogBuilder) dialog).context, (CharSequence) target);
                break;
            case 14:
                ((ItemStore) target).hide((LauncherItem) item);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
