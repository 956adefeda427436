/*
 * Indexes each NotificationCategory by its number field when constructed, so a serialized number
 * maps back to its category.
 */
package backup;

import dralalio.launcher.notification.NotificationCategory;

import java.util.HashMap;
import java.util.Map;

/** The notification categories by their serialized number. */
public final class EnumRegistry {
    public final Map<Integer, NotificationCategory> valuesByNumber = new HashMap<>();

    public EnumRegistry(RegistryMarker marker) {
        // If two constants share a number, put keeps the one that comes later in values() order.
        for (NotificationCategory category : NotificationCategory.values()) {
            valuesByNumber.put(category.number, category);
        }
    }
}
