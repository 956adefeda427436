package app.backup;

/** Id 21: the factory's menu has shown, so the factory is on. */
public final class ActivateFactoryTask implements Runnable {
    public final int id;
    public final Object target;

    public ActivateFactoryTask(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /**
     * Runs for any id; target must be a ManagerFactoryBase, or the cast throws.
     */
    @Override
    public void run() {
        ((ManagerFactoryBase) target).activate();
    }
}
