/*
 * A value key that pairs a component with a user serial; equality and hashing use both, so the
 * same component under two users gives two distinct keys.
 */
package app.backup;

import android.content.ComponentName;

import java.util.Objects;

/** The activity an app starts, for the user (profile serial number) it belongs to. */
public class ActivityKey {
    public final ComponentName component;
    public final long user;

    /**
     * The user defaults to 0.
     */
    public ActivityKey(ComponentName component) {
        this(component, 0L);
    }

    public ActivityKey(ComponentName component, long user) {
        this.component = component;
        this.user = user;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ActivityKey && ((ActivityKey) other).component.equals(component) && ((ActivityKey) other).user == user;
    }

    @Override
    public int hashCode() {
        return Objects.hash(component, user);
    }

    @Override
    public String toString() {
        // Prints the short component form and then the user, so pkg/.Main for user 0 gives
        // pkg/.Main/0.
        return component.flattenToShortString() + "/" + user;
    }
}
