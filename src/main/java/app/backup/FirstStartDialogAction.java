package app.backup;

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
            // The links open in the browser through NavigateBlock 7, with the tapped view.
            case 1:
                new NavigateBlock(dialog.context, 7, dialog.context.getString(R.string.terms_privacy_policy_url)).invoke(value);
                break;
            default:
                new NavigateBlock(dialog.context, 7, dialog.context.getString(R.string.terms_terms_of_service_url)).invoke(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
