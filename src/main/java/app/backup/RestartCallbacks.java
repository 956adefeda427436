package app.backup;

import android.content.Intent;

import kotlinx.coroutines.CoroutineScope;

/**
 * The screen that font changes report to: it starts the font picker and shows the new fonts.
 */
public interface RestartCallbacks {

    void restart(CoroutineScope scope);

    void onFontImported(CoroutineScope scope);

    /**
     * The requestCode is matched when the font picker's result comes back.
     */
    void startActivityForResult(Intent intent, int requestCode);
}
