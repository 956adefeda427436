package app.backup;

public final class ComponentFactory extends LambdaBase implements BiInvokable {

    public static final ComponentFactory INSTANCE = new ComponentFactory(2);

    public ComponentFactory(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ServiceScope factory = (ServiceScope) p1;
        RequestContext requestContext = (RequestContext) p2;
        // Each dependency is resolved from the scope by its class key. The argument order must
        // match the ComponentBundle constructor's Clock, Logger, Delay and Scheduler parameters.
        return new ComponentBundle(
                (Clock) factory.resolve(null, Injectreference.keyOf(Clock.class), null),
                (Logger) factory.resolve(null, Injectreference.keyOf(Logger.class), null),
                (Delay) factory.resolve(null, Injectreference.keyOf(Delay.class), null),
                (Scheduler) factory.resolve(null, Injectreference.keyOf(Scheduler.class), null)
        );
    }
}
