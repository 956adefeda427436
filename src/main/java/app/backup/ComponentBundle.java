/*
 * Holds either of two groups of components in one class. Each public constructor fills its own
 * group through the private constructor and leaves the other group's fields null, while both
 * constructors set nodeContext. Code that reads a field must know which constructor built the
 * instance.
 */
package app.backup;

/** The components a definition resolves, kept together: ComponentFactory's four or ComponentResolver's six. */
public final class ComponentBundle implements Dependency5 {
    public final NodeContext nodeContext;
    public final Logger logger;
    public final Delay delay;
    public final Scheduler scheduler;
    public final AppRepository appRepository;
    public final PreferenceStore preferenceStore;
    public final ShortcutStore shortcutStore;
    public final UsageStatsStore usageStatsStore;
    public final IconPackRepository iconPackRepository;

    public ComponentBundle(NodeContext nodeContext, Logger logger, Delay delay, Scheduler scheduler) {
        this(nodeContext, logger, delay, scheduler, null, null, null, null, null);
    }

    /**
     * nodeContext comes last here but first in the delegated call, and the logger, delay and
     * scheduler fields stay null.
     */
    public ComponentBundle(AppRepository appRepository, PreferenceStore preferenceStore, ShortcutStore shortcutStore,
            UsageStatsStore usageStatsStore, IconPackRepository iconPackRepository, NodeContext nodeContext) {
        this(nodeContext, null, null, null, appRepository, preferenceStore, shortcutStore, usageStatsStore, iconPackRepository);
    }

    /**
     * Sets all nine fields without checks, so null arguments pass straight through.
     */
    private ComponentBundle(NodeContext nodeContext, Logger logger, Delay delay, Scheduler scheduler, AppRepository appRepository,
            PreferenceStore preferenceStore, ShortcutStore shortcutStore, UsageStatsStore usageStatsStore,
            IconPackRepository iconPackRepository) {
        this.nodeContext = nodeContext;
        this.logger = logger;
        this.delay = delay;
        this.scheduler = scheduler;
        this.appRepository = appRepository;
        this.preferenceStore = preferenceStore;
        this.shortcutStore = shortcutStore;
        this.usageStatsStore = usageStatsStore;
        this.iconPackRepository = iconPackRepository;
    }
}
