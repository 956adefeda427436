package app.backup;

import android.content.Context;

import dralalio.launcher.R;

// This dialog informs user about voting for anycons.
public final class AnyconsVotingDialogAction extends ArityLambda implements Invokable {
    /**
     * Shared stateless instance; the arity passed to the base is 1 because invoke takes exactly
     * one argument, the dialog builder.
     */
    public static final AnyconsVotingDialogAction instance = new AnyconsVotingDialogAction(1);

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder action = (DialogBuilder) obj;
        Context context = action.context;

        // The trailing number is passed through unchanged to the dispatcher alongside the two
        // false flags.
        MessageDispatcher.message(action, DialogTexts.titleWithDescription(context, R.string.anycons_voting_title, action, R.string.select_anycons_pack_prompt_dialog_description), false, false, 6);
        MessageDispatcher.positiveButton(action, context.getText(R.string.button_i_understand), null, false, false, false, null, 62);

        // Returns the shared empty result, so callers get no value from building the dialog.
        return EmptyResult.INSTANCE;
    }

    public AnyconsVotingDialogAction(int i) {
        super(i);
    }
}
