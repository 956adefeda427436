/*
 * Fills dialogs and performs small dialog actions through one single-argument Kotlin function
 * whose behaviour is chosen by caseIndex. invoke sends cases 0, 2 and 5 to buildDialog, which
 * fills a PreferenceScreen with analytics consent, missing icons or clock style content. Case 1
 * and any unlisted index go to buildConfirmDialog, which fills a DialogBuilder with a vote
 * confirmation or an enable-setting prompt. Cases 3 and 4 validate a task policy list or set a
 * dialog's cancelable state. The meaning and cast of arg and captured depend entirely on
 * caseIndex, so a constructor caller must pair them to match it.
 */
package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DialogBuilderFunction extends Lambda implements Function1 {
    // Selects which dialog or action this function performs.
    public final int caseIndex;
    /**
     * The per-case integer is a string resource id in case 0 and in the enable-setting prompt, a
     * count in case 2, and a vote total in case 1. Other cases pass it on as it is.
     */
    public final int arg;
    /**
     * The per-case payload is cast where it is used: AnalyticsState, MissingIconsRequest,
     * ClockPreferences, a list of voted items, DeviceLink, TaskPolicies or OverlayDialog.
     */
    public final Object captured;

    /**
     * Both constructors set the same three fields and differ only in parameter order. super(1)
     * declares the single-argument arity of Function1.
     */
    public DialogBuilderFunction(int arg, Object captured, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.arg = arg;
        this.captured = captured;
    }

    public DialogBuilderFunction(Object captured, int arg, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.captured = captured;
        this.arg = arg;
    }

    /**
     * Fills the screen in place. Cases 0 and 2 are handled explicitly, and every other index,
     * including 5 from invoke, builds the clock style dialog.
     */
    public final void buildDialog(PreferenceScreen screen) {
        Integer defaultRowId = 0;
        switch (caseIndex) {
            case 0:
                Context context = screen.context;
                screen.setTitle(context.getText(R.string.digital_wellbeing_initiative));
                // Zero means no extra message. Any other value is read as a string resource and
                // shown above the goal row, so it must be a valid text id.
                if (this.arg != 0) {
                    CharSequence messageText = context.getText(this.arg);
                    DialogHelper.addMessage(screen, messageText, false, 14);
                }
                CharSequence goalTitle = context.getText(R.string.our_goal);
                CharSequence goalSummary = context.getText(R.string.our_goal_summary);
                Drawable goalIcon = screen.iconAction(R.drawable.ic_ip_act_lotus);
                DialogHelper.addAction
                        (screen, defaultRowId, goalTitle, goalSummary, goalIcon, null, false, false, 80);
                CharSequence collectedDataHeader = context.getText(R.string.types_of_collected_data);
                DialogHelper.addHeader(screen, collectedDataHeader);
                CharSequence usageTitle = context.getText(R.string.device_usage_analytics_title);
                CharSequence usageSummary = context.getText(R.string.device_usage_analytics_summary);
                Drawable usageIcon = screen.iconAction(R.drawable.ic_ip_act_smartphone);
                DialogHelper.addAction
                        (screen, defaultRowId, usageTitle, usageSummary, usageIcon, null, false, false, 80);
                CharSequence principlesHeader = context.getText(R.string.privacy_principles);
                DialogHelper.addHeader(screen, principlesHeader);
                CharSequence noMisuseTitle = context.getText(R.string.privacy_principle_no_misuse);
                CharSequence noMisuseSummary = context.getText(R.string.privacy_principle_no_misuse_summary);
                Drawable noMisuseIcon = screen.iconAction(R.drawable.ic_ip_act_money_off);
                // The first two action rows share row id 0, while the three privacy principle rows
                // get the distinct ids 2, 3 and 4.
                DialogHelper.addAction
                        (screen, 2, noMisuseTitle, noMisuseSummary, noMisuseIcon, null, false, false, 80);
                CharSequence identityTitle = context.getText(R.string.privacy_principle_identity_protection);
                CharSequence identitySummary = context.getText(R.string.privacy_principle_identity_protection_summary);
                Drawable identityIcon = screen.iconAction(R.drawable.ic_ip_act_shield);
                DialogHelper.addAction
                        (screen, 3, identityTitle, identitySummary, identityIcon, null, false, false, 80);
                CharSequence transparencyTitle = context.getText(R.string.privacy_principle_transparency_and_control);
                CharSequence transparencySummary = context.getText(R.string.privacy_principle_transparency_and_control_summary);
                Drawable transparencyIcon = screen.iconAction(R.drawable.ic_ip_act_sliders);
                DialogHelper.addAction(screen, 4, transparencyTitle, transparencySummary, transparencyIcon, null, false, false, 80);
                AnalyticsState analyticsState = (AnalyticsState) this.captured;
                // The buttons follow the current analytics setting. When it is enabled, a
                // request-data link and the enable buttons are wired to handlers built with codes
                // 7 and 8. Otherwise count-me-in and no-thanks links use codes 5 and 6.
                if (analyticsState.settings.isEnabled()) {
                    CharSequence requestDataText = context.getText(R.string.analytics_request_data);
                    DialogHelper.addLinkRow(screen, requestDataText, new AnalyticsConsentHandler(analyticsState, 7), 2);
                    screen.addEnableButtons(true, null, new AnalyticsConsentHandler(analyticsState, 8));
                } else {
                    CharSequence countMeInText = context.getText(R.string.button_count_me_in);
                    DialogHelper.addLinkRow(screen, countMeInText, new AnalyticsConsentHandler(analyticsState, 5), 2);
                    CharSequence noThanksText = context.getText(R.string.button_no_thanks);
                    DialogHelper.addLinkRow(screen, noThanksText, new AnalyticsConsentHandler(analyticsState, 6), 2);
                }
                CharSequence learnMoreText = context.getText(R.string.button_learn_more);
                screen.addLinkButton(learnMoreText, new LearnMoreAction(screen, 1));
                return;
            case 2:
                Context iconsContext = screen.context;
                // arg is the number of missing icons and serves both to pick the plural form and
                // as the formatted value. For example, arg 3 selects the plural for 3 and inserts
                // 3 into the title.
                screen.setTitle(iconsContext.getResources()
                        .getQuantityString(R.plurals.missing_icons_title, this.arg, Integer.valueOf(this.arg)));
                Object[] formatArgs = new Object[1];
                MissingIconsRequest request = (MissingIconsRequest) this.captured;
                formatArgs[0] = ((IconPack) request.iconPack).getDisplayName();
                DialogHelper.addMessage(screen, iconsContext.getString(R.string.missing_icons_message, formatArgs), false, 14);
                // The automatic-replacement choice is added only when the icon assistant is off.
                // With the assistant on, the dialog shows just the manual and do-not-replace
                // choices.
                boolean offerAssistant = !((IconSettings) request.iconSettings).iconAssistantEnabled;
                CharSequence manualText = iconsContext.getText(R.string.missing_icons_button_manual);
                Drawable manualIcon = screen.iconAction(R.drawable.ic_ip_act_edit);
                DialogHelper.addChoice(screen, MissingIconsAction.REPLACE_MANUALLY, manualText, null,
                        manualIcon, null, false, false, null, 244);
                if (offerAssistant) {
                    CharSequence automaticText = iconsContext.getText(R.string.missing_icons_button_automatic);
                    CharSequence enableAssistantText = iconsContext.getText(R.string.reset_individual_icons_button_enable_icon_assistant);
                    Drawable assistantIcon = screen.iconAction(R.drawable.ic_ip_act_pen_tool);
                    DialogHelper.addChoice(screen, MissingIconsAction.ENABLE_ICON_ASSISTANT, automaticText,
                            enableAssistantText, assistantIcon, null, false, false, null, 240);
                }
                CharSequence doNotReplaceText = iconsContext.getText(R.string.missing_icons_button_do_not_replace);
                Drawable clearIcon = screen.iconAction(R.drawable.ic_ip_act_clear);
                DialogHelper.addChoice(screen, MissingIconsAction.USE_DEFAULT_ICONS, doNotReplaceText, null,
                        clearIcon, null, false, false, null, 244);
                return;
            default:
                Context clockContext = screen.context;
                CharSequence text = clockContext.getText(R.string.clock_style_dialog_title);
                screen.setTitle(text);
                screen.checkCallback = true;
                CharSequence clockMessage = clockContext.getText(R.string.clock_style_dialog_message);
                DialogHelper.addMessage(screen, clockMessage, false, 14);
                // The clock dialog uses a custom layout whose listener receives arg, the captured
                // ClockPreferences and this screen.
                screen.setLayout(R.layout.clock_style_dialog,
                        new ClockStyleListener(this.arg,
                                (ClockPreferences) this.captured,
                                screen));
                return;
        }

    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Dialog cases return Unit after filling their target. Case 3 returns a new
        // TaskPolicyRequest instead.
        switch (caseIndex) {
            case 0:
            case 2:
            case 5:
                buildDialog((PreferenceScreen) obj);
                return unit;
            case 1:
            default:
                buildConfirmDialog((DialogBuilder) obj);
                return unit;
            case 3:
                List list = (List) obj;
                Iterable<TaskPolicy> policies = list;
                // Every element must be a TaskPolicyEntity, and the first one that is not throws
                // IllegalArgumentException with "Failed requirement.". An empty list passes
                // without any check.
                if (!(policies instanceof Collection) || !((Collection) policies).isEmpty()) {
                    for (TaskPolicy policy : policies) {
                        if (!(policy instanceof TaskPolicyEntity)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                    }
                }
                return new TaskPolicyRequest((TaskPolicies) captured, arg, 3, list, 16);
            case 4:
                ((DialogController) obj).setCancelable((OverlayDialog) captured, arg);
                return unit;
        }

    }

    /**
     * Only case 1 builds the vote confirmation, and every other index builds the enable-setting
     * prompt.
     */
    public final void buildConfirmDialog(DialogBuilder dialog) {
        switch (this.caseIndex) {
            default:
                Context settingContext = dialog.context;
                // arg serves as the title's string resource id. The OK button carries the captured
                // DeviceLink, and the cancel button is set with null.
                dialog.setTitle(settingContext.getText(this.arg));
                dialog.setContentView(R.layout.dialog_content_enable_setting,
                        EnableSettingContent.INSTANCE);
                DialogHelper.addPrimaryButton(dialog, settingContext.getText(R.string.button_okay), null, false, false, false, (DeviceLink) this.captured, 30);
                dialog.setCancelButton(null);
                return;
            case 1:
                Context votesContext = dialog.context;
                dialog.setTitle(votesContext.getText(R.string.confirm_votes_dialog_title));
                dialog.tag = "confirm_vote";
                DrawableResource voteSentIcon = new DrawableResource(R.drawable.ic_ip_act_vote_sent, null);
                dialog.setCheckCallback(true, true, voteSentIcon);
                List list = (List) this.captured;
                // This counts the votes left unspent. With arg 5 and three voted items it is 2, so
                // the unused-votes paragraph is added. With five items it is 0 and the paragraph
                // is omitted.
                int remainingVotes = this.arg - list.size();
                CharSequence unusedVotesText = votesContext.getText(R.string.confirm_votes_dialog_description_unused_votes);
                // Joins the voted items with the localized comma, each labelled by
                // VoteLabelFormatter. A limit of -1 cuts no items, so the "..." marker never
                // appears.
                String votedItems = CollectionsKt.joinToString((Iterable) list, votesContext.getText(R.string.concatenation_comma_standalone), "", "", -1, "...", VoteLabelFormatter.INSTANCE);
                StringBuilder builder = new StringBuilder();
                builder.append(votesContext.getText(R.string.confirm_votes_dialog_description));
                builder.append('\n');
                builder.append(votedItems);
                // The message is the description, a newline and the item list, then a blank line
                // and the unused-votes text only when votes remain.
                if (remainingVotes > 0) {
                    builder.append("\n\n");
                    builder.append(unusedVotesText);
                }
                DialogHelper.setMessage(dialog, builder.toString(), false, false, 6);
                CharSequence voteButtonText = votesContext.getText(R.string.button_vote);
                DialogHelper.addPrimaryButton(dialog, voteButtonText, null, false, false, false, null, 62);
                dialog.setCancelButton(null);
        }
    }
}
