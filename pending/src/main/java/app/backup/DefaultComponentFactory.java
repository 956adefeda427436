package app.backup;

public final class DefaultComponentFactory implements ComponentFactoryApi {
    @Override
    public final ComponentInstance create(ComponentContext componentContext, ComponentConfig componentConfig) {
        return new ComponentImpl(componentContext, componentConfig);
    }

    /**
     * All instances compare equal, and hashCode uses the class hash so it stays consistent with
     * equals.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof DefaultComponentFactory;
    }

    @Override
    public final int hashCode() {
        return DefaultComponentFactory.class.hashCode();
    }
}
