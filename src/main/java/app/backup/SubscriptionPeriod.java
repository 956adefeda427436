package app.backup;

/** How long a Pro product lasts, as its SKU's last part says. */
public enum SubscriptionPeriod {
    /**
     * Ordinals follow this order, so reordering the values changes them.
     */
    MONTHLY, YEARLY, LIFETIME
}
