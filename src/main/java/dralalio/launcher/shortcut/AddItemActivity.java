package dralalio.launcher.shortcut;

import android.app.Activity;
import android.content.pm.LauncherApps;
import android.os.Bundle;

import app.backup.DialogBuilder;
import app.backup.DialogHelper;
import app.backup.SettingsActionLambda;
import kotlin.Unit;

/** An app's request to pin a shortcut (widgets have no host here): its preview, then the request is accepted when the dialog's button is tapped. */
public class AddItemActivity extends Activity {
    public LauncherApps.PinItemRequest pinItemRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinItemRequest = getSystemService(LauncherApps.class).getPinItemRequest(getIntent());
        // Started without a request (or one no longer valid), there is nothing to ask.
        if (pinItemRequest == null || !pinItemRequest.isValid()) {
            finish();
            return;
        }
        DialogHelper.show(this, content -> {
            DialogBuilder dialog = (DialogBuilder) content;
            new SettingsActionLambda(19, this).invoke(dialog);
            // Only the positive button accepts the request. Closing the dialog any other way
            // leaves it unanswered.
            dialog.positiveListener = (shown, view, continuation) -> pinItemRequest.accept();
            // The request ends with its dialog.
            dialog.setDismissListener((shown, view, continuation) -> {
                finish();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
