/*
 * Shared one-argument dialog step that sets the title to the survey thank-you string, resolved
 * through the dialog's own context, and attaches the wellbeing update raw animation, returning
 * Unit.
 */
package app.backup;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThankYouStep
extends Lambda
implements Function1
{
    public static final ThankYouStep instance = new ThankYouStep(1);

    public ThankYouStep(int n) {
        super(n);
    }

    @Override
    public final Object invoke(Object object) {
        DialogBuilder dialog = (DialogBuilder) object;
        dialog.setTitle(dialog.context.getText(R.string.survey_thank_you));
        DialogHelper.setAnimation(dialog, R.raw.wellbeing_update, false, 14);
        return Unit.INSTANCE;
    }
}
