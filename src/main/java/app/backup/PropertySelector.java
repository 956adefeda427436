/*
 * Stateless one-argument function mapping a map entry to its value, shared through the single
 * INSTANCE built with arity 1.
 */
package app.backup;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PropertySelector extends Lambda implements Function1 {

    public static final PropertySelector INSTANCE = new PropertySelector(1);

    public PropertySelector(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a Map.Entry throws ClassCastException.
        return ((Map.Entry) p1).getValue();
    }
}
