package b;

import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;

/** A window's decor: closes its panel when the panel's menu closes. */
public class WindowDecor {
    public final Window window;

    public WindowDecor(Window window) {
        this.window = window;
    }

    public void onPanelMenuClosed(ActionMenu menu) {
        Window.Callback callback = window.getCallback();
        // A window may have no callback set, and closing is skipped then.
        if (callback != null) {
            // Reported as the support action bar's panel feature.
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        }
    }
}
