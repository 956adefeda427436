package app.backup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** Starts the activity; from a context that is no activity, in a new task. */
    public static void start(Context context, Intent intent, Bundle options) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
    }
}
