package app.backup;

import android.content.ComponentName;

/** The activity an app starts. */
public class ActivityKey {
    public final ComponentName component;

    public ActivityKey(ComponentName component) {
        this.component = component;
    }
}
