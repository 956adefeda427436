/*
 * Sets a view's top padding to the system bars' top inset and keeps its left, right and bottom
 * padding. It runs as a stateless four-argument Kotlin function shared through one singleton.
 */
package app.backup;

import android.graphics.Rect;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class InsetsPaddingUpdater extends Lambda implements Function4 {
    public static final InsetsPaddingUpdater INSTANCE = new InsetsPaddingUpdater(4);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        View view = (View) obj;
        WindowInsetsWrapper insets = (WindowInsetsWrapper) obj2;
        Rect rect = (Rect) obj3;
        Rect rect2 = (Rect) obj4;
        // Type mask 7 covers the system bars.
        int systemBarTop = insets.impl.getInsets(7).top;
        view.setPadding(view.getPaddingLeft(), systemBarTop, view.getPaddingRight(), view.getPaddingBottom());
        return Unit.INSTANCE;
    }

    public InsetsPaddingUpdater(int i) {
        super(i);
    }
}
