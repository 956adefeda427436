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
        this.managedOnGooglePlay = isSubscription;
    }

    public final boolean isSubscription;
    /** A subscription is managed in the Play Store's subscriptions. */
    public final boolean managedOnGooglePlay;
}
