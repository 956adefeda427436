package app.backup;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

/** A tappable stretch of text that runs its action with the tapped view. */
public final class LinkSpan extends ClickableSpan {
    public final Function1 action;

    public LinkSpan(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        // The action gets the tapped view; its return value is ignored.
        this.action.invoke(widget);
    }
}
