/*
 * Wraps Context.startActivity so every launch gets the new-task flag and transition options built
 * from the tapped view.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Starts an app's activity from a tapped view. */
public final class IntentStarter {
    public static final IntentStarter shared = new IntentStarter();

    public void startActivity(Context context, Intent intent, View view) {
        // The new-task flag lets a context that is not an activity start the activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), TransitionOptions.makeOptions(context, view));
    }
}
