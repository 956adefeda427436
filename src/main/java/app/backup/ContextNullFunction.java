/*
 * Single-argument Kotlin function that casts its argument to Context and returns null; INSTANCE
 * holds a shared instance created when the class loads.
 */
package app.backup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

public final class ContextNullFunction extends Lambda implements Function1 {
    public static final ContextNullFunction INSTANCE;

    @Override
    public final Object invoke(Object t) {
        Context it = (Context) t;
        return null;
    }

    static {
        INSTANCE = new ContextNullFunction(1);
    }

    public ContextNullFunction(int arity) {
        super(arity);
    }
}
