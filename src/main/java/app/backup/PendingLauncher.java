/*
 * Sends a PendingIntent with a fill-in intent and activity options, passing CanceledException up
 * when the intent is cancelled.
 */
package app.backup;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class PendingLauncher {
    private PendingLauncher() {
    }

    /** Sends the pending intent with the activity options given. */
    public static void launch(PendingIntent intent, Context context, Intent fillIn, Bundle options) throws PendingIntent.CanceledException {
        // Request code 0, with no finish callback or handler, so the caller gets no notice when
        // sending completes.
        intent.send(context, 0, fillIn, null, null, null, options);
    }
}
