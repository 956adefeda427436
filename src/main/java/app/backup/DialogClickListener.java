package app.backup;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Declining the terms: opens the system's home app settings so another launcher can be chosen. */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final FirstStartDialog dialog;

    public DialogClickListener(int kind, FirstStartDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // kind is not consulted, so every instance opens the same settings screen.
        this.dialog.context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }
}
