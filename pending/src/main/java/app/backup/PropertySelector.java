package app.backup;

public final class PropertySelector extends LambdaBase implements Invokable {

    public static final PropertySelector INSTANCE = new PropertySelector(1);

    public PropertySelector(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a Wrapper throws ClassCastException.
        return ((Wrapper) p1).value;
    }
}
