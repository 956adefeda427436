/*
 * A callback that receives a clicked view together with its ClickData.
 */
package app.backup;

import android.view.View;

public interface ViewHandler {
    void handleClick(View view, ClickData data);
}
