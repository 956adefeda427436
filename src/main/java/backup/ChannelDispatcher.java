package backup;

import android.content.Intent;

/** Receives a launch's result. */
public interface ChannelDispatcher {
    /**
     * Same three values as onActivityResult; data may be null.
     */
    void dispatch(int requestCode, int resultCode, Intent data);
}
