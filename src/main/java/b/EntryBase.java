package b;

import android.content.Context;
import android.content.Intent;

/** An entry: the context it was made in and the settings naming what it opens. */
public class EntryBase {
    public final Context context;
    public final Settings settings;

    public EntryBase(Context context, Intent target) {
        this.context = context;
        // The target is wrapped, not copied; later changes to the Intent show through.
        this.settings = new Settings(target);
    }

    public static final class Settings {
        public final Intent target;

        public Settings(Intent target) {
            this.target = target;
        }
    }
}
