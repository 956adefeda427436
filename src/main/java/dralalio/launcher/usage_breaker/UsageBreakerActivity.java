package dralalio.launcher.usage_breaker;

import android.app.Activity;

/** The break screen shown over an app the user limits; ending the break closes it. */
public class UsageBreakerActivity extends Activity {
    /**
     * Ending the break only finishes this activity; nothing else is done here.
     */
    public void finishBreak() {
        finish();
    }
}
