/*
 * Singleton one-argument Kotlin function that casts its argument to ConfigBuilder, calls
 * configure(0.33f, 1, 10) on it and returns Unit; a non-ConfigBuilder argument throws
 * ClassCastException.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ApplyDefaultsFunction extends Lambda implements Function1 {
    public static final ApplyDefaultsFunction INSTANCE = new ApplyDefaultsFunction(1);

    @Override
    public final Object invoke(Object obj) {
        ConfigBuilder configBuilder = (ConfigBuilder) obj;
        configBuilder.configure(0.33f, 1, 10);
        return Unit.INSTANCE;
    }

    public ApplyDefaultsFunction(int arity) {
        super(arity);
    }
}
