package app.backup;

/**
 * Immutable holder for one notification action. Each field is set once, exactly as passed.
 */
public final class NotificationActionSpec {
    public final ActionTarget target;
    public final ActionLabel label;
    public final Analytics analytics;
    public final ActionOptions options;

    public NotificationActionSpec(ActionTarget target, ActionLabel label, Analytics analytics, ActionOptions options) {
        this.target = target;
        this.label = label;
        this.analytics = analytics;
        this.options = options;
    }
}
