package app.backup;

/**
 * Two-argument factory that builds a ComponentBundle from the dependency scope. The parameter list
 * is never read. The six stores are looked up by type, and their order must match the
 * ComponentBundle constructor.
 */
public final class ComponentResolver extends LambdaBase implements BiInvokable {
    /**
     * The 2 given to the base is the arity, matching the two-argument invoke.
     */
    public static final ComponentResolver INSTANCE = new ComponentResolver(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DependencyScope scope = (DependencyScope) obj;
        ParameterList parameters = (ParameterList) obj2;
        return new ComponentBundle
                ((AppRepository) scope.get(null, TypeRefs.of(AppRepository.class), null),
                        (PreferenceStore) scope.get(null, TypeRefs.of(PreferenceStore.class), null),
                        (ShortcutStore) scope.get(null, TypeRefs.of(ShortcutStore.class), null),
                        (UsageStatsStore) scope.get(null, TypeRefs.of(UsageStatsStore.class), null),
                        (IconPackRepository) scope.get(null, TypeRefs.of(IconPackRepository.class), null),
                        (Clock) scope.get(null, TypeRefs.of(Clock.class), null)
                );
    }

    public ComponentResolver(int i) {
        super(i);
    }
}
