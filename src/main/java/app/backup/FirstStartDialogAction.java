package app.backup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The first start dialog's actions: 0 shows the status, 1 opens the privacy policy, 2 the terms of service. */
public final class FirstStartDialogAction implements Function1<Object, Unit> {
    public final FirstStartDialog dialog;
    public final int action;

    public FirstStartDialogAction(FirstStartDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final Unit invoke(Object value) {
        FirstStartDialog dialog = this.dialog;
        switch (this.action) {
            case 0:
                boolean busy = (Boolean) value;
                dialog.progressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
                dialog.termsContainer.setVisibility(busy ? View.INVISIBLE : View.VISIBLE);
                break;
            case 1:
                open(dialog, R.string.terms_privacy_policy_url);
                break;
            default:
                open(dialog, R.string.terms_terms_of_service_url);
                break;
        }
        return Unit.INSTANCE;
    }

    private static void open(FirstStartDialog dialog, int urlRes) {
        Uri uri = Uri.parse(dialog.context.getString(urlRes));
        dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
