package app.backup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComponentFactory extends Lambda implements Function2 {

    public static final ComponentFactory instance = new ComponentFactory(2);

    public ComponentFactory(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ServiceScope factory = (ServiceScope) p1;
        RequestContext requestContext = (RequestContext) p2;
        // Each dependency is resolved from the scope by its class key. The argument order must
        // match the ComponentBundle constructor's NodeContext, Logger, Delay and Scheduler parameters.
        return new ComponentBundle(
                (NodeContext) factory.resolve(null, KeyFactory.keyOf(NodeContext.class), null),
                (Logger) factory.resolve(null, KeyFactory.keyOf(Logger.class), null),
                (Delay) factory.resolve(null, KeyFactory.keyOf(Delay.class), null),
                (Scheduler) factory.resolve(null, KeyFactory.keyOf(Scheduler.class), null)
        );
    }
}
