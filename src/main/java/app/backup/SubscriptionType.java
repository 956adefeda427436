package app.backup;

/**
 * Only the yearly, monthly and default plans count as subscriptions.
 */
public enum SubscriptionType {
    NONE(false),
    SUB_YEARLY(true),
    SUB_MONTHLY(true),
    SUB_DEFAULT(true),
    EXTERNAL(false);

    SubscriptionType(boolean isSubscription) {
        this.isSubscription = isSubscription;
    }

    public final boolean isSubscription;
}
