/*
 * One Kotlin function class standing in for several dialog-building lambdas, with the branch
 * chosen by caseIndex. Indexes 0 and 1 expect a PreferenceScreen and fill it through showDialog.
 * Any other index expects a DialogBuilder and fills it with an outdated-version prompt holding a
 * single primary button bound to ConfirmAction. The held host goes into the ConfirmAction and
 * HostAction objects attached to buttons and rows.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SettingsDialogAction extends Lambda implements Function1 {

    public final ActionHost host;
    /**
     * Fixed at construction, and the caller must pair it with the right argument type. invoke
     * casts to PreferenceScreen for 0 and 1 and to DialogBuilder otherwise, throwing
     * ClassCastException on a mismatch.
     */
    public final int caseIndex;

    public SettingsDialogAction(ActionHost host, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.host = host;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit;

        unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0:
                showDialog((PreferenceScreen) object);
                return unit;
            case 1:
                showDialog((PreferenceScreen) object);
                return unit;

        }

        DialogBuilder builder = (DialogBuilder) object;
        Context context = builder.context;
        builder.setTitle(context.getText(R.string.update_prompt_outdated_title));
        // Joins the description and note strings, using the concatenation_space resource as the
        // separator.
        CharSequence advanceWarning = TextJoiner.buildMessage(builder.context, R.string.concatenation_space, R.string.update_prompt_outdated_description, R.string.update_prompt_outdated_note, null, null, 24);
        DialogHelper.setMessage(builder, advanceWarning, false, false, 6);
        CharSequence positive = context.getText(R.string.update_prompt_positive);
        DialogHelper.addPrimaryButton(builder, positive, null, false, false, false, new ConfirmAction(this.host, null, 8), 30);
        builder.setCancelButton(null);
        return unit;
    }

    public final void showDialog(PreferenceScreen screen) {
        // Index 0 builds the update-issue screen. The default branch serves index 1, the only
        // other value invoke passes here.
        switch (this.caseIndex) {
            case 0:
                Context context0 = screen.context;
                CharSequence title = context0.getText(R.string.update_prompt_issue_title);
                screen.setTitle(title);
                // The same two-part join as the builder prompt, but separated by the
                // concatenation_double_newline resource.
                CharSequence description = TextJoiner.buildMessage(screen.context, R.string.concatenation_double_newline, R.string.update_prompt_issue_description, R.string.update_prompt_outdated_note, null, null, 24);
                DialogHelper.addMessage(screen, description, false, 14);
                CharSequence learnMore = context0.getText(R.string.button_learn_more);
                StyledIcon learnMoreIcon = screen.optionAt(R.drawable.ic_ip_act_launch);
                // The learn-more row reuses the shared LearnMoreAction instance. Only the update
                // row below carries the host, via a HostAction built with 3.
                DialogHelper.addIconRow(screen, 0, learnMore, null, learnMoreIcon, LearnMoreAction.instance, false, false, 100);
                CharSequence update = context0.getText(R.string.update_prompt_positive);

                StyledIcon updateIcon = screen.optionAt(R.drawable.ic_ip_act_update);
                DialogHelper.addIconRow(screen, 1, update, null, updateIcon, new HostAction(host, 3), false, false, 100);
                return;

            default:
                Context context2 = screen.context;

                CharSequence title2 = context2.getText(R.string.troubleshoot_launcher_not_staying_as_default_title);
                screen.setTitle(title2);
                CharSequence description2 = context2.getText(R.string.troubleshoot_launcher_not_staying_as_default_description);
                DialogHelper.addMessage(screen, description2, false, 14);
                CharSequence brokenInfoButton = context2.getText(R.string.dialog_notifications_broken_info_button);
                StyledIcon troubleshootIcon = screen.optionAt(R.drawable.ic_ip_act_wrench);
                // Mirrors the index 0 layout: a plain message, then a row bound to the shared
                // TroubleshootAction, then a row whose HostAction carries the host with 4 instead
                // of 3.
                DialogHelper.addIconRow(screen, 0, brokenInfoButton, null, troubleshootIcon, TroubleshootAction.instance, false, false, 100);
                CharSequence switchLauncher = context2.getText(R.string.pref_switch_launcher);
                StyledIcon launcherIcon = screen.optionAt(R.drawable.ic_ip_act_home);
                DialogHelper.addIconRow(screen, 1, switchLauncher, null, launcherIcon, new HostAction(host, 4), false, false, 100);

        }
    }
}
