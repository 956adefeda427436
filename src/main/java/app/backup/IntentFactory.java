/*
 * Wraps an activity's ComponentName in a nested Entry, which the factory keeps as its one final
 * field.
 */
package app.backup;

import android.content.ComponentName;

/** Makes the launch intent of an app's activity. */
public final class IntentFactory {
    public final Entry entry;

    public IntentFactory(Entry entry) {
        this.entry = entry;
    }

    public static final class Entry {
        public final ComponentName component;

        public Entry(ComponentName component) {
            this.component = component;
        }
    }
}
