/*
 * Fills the dialog builder passed in as the single argument with a titled message and one primary
 * button, then returns Unit so it can act as a Kotlin one-argument lambda; one shared instance is
 * kept in a static field.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// This dialog informs user about voting for anycons.
public final class AnyconsVotingDialogAction extends Lambda implements Function1 {
    public static final AnyconsVotingDialogAction instance = new AnyconsVotingDialogAction(1);

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so any other type throws ClassCastException.
        DialogBuilder action = (DialogBuilder) obj;
        Context context = action.context;

        DialogHelper.setMessage(action, DialogTexts.titledMessage(context, R.string.anycons_voting_title, action, R.string.select_anycons_pack_prompt_dialog_description), false, false, 6);
        DialogHelper.addPrimaryButton(action, context.getText(R.string.button_i_understand), null, false, false, false, null, 62);

        return Unit.INSTANCE;
    }

    public AnyconsVotingDialogAction(int i) {
        super(i);
    }
}
