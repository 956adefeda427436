/*
 * Fills one expandable section of a help screen, chosen by an int, as a Kotlin one-argument
 * function over a PreferenceScreen. invoke casts its argument and passes it to populate. populate
 * records a screen name through AnalyticsTracker, then sets the header flags, title, icon and
 * expandable flag. It then adds article rows through HelpArticles.addArticle, plus link or action
 * buttons whose ClickListener carries its own action number. By their string resources, sections
 * 0, 1 and 2 are feature requests, how-to and pro help, and any other value gives bug reports.
 */
package app.backup;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;

/**
 * Fills one section of the help dialog; {@code section} picks which one.
 */
public final class HelpDialogAction extends Lambda implements Function1 {
    /**
     * Picks the branch in populate: 0, 1 or 2, with every other value going to the bug-report
     * default.
     */
    public final int section;
    /**
     * Supplies the analytics object and addArticle used to build rows, and is passed into every
     * ClickListener this class creates.
     */
    public final HelpArticles callback;

    public HelpDialogAction(HelpArticles articles, int section) {
        // Arity 1 tells the Kotlin Lambda base that this function takes one argument, matching
        // Function1.
        super(1);
        this.section = section;
        callback = articles;
    }

    @Override
    public final Object invoke(Object obj) {
            // The argument must be a PreferenceScreen; any other type fails with
            // ClassCastException. Unit.INSTANCE is returned because Kotlin callers of a Function1
            // returning Unit expect that object.
            populate((PreferenceScreen) obj);
            return Unit.INSTANCE;
        
    }

    /**
     * Mutates the given screen in place. Every branch follows the same order: analytics name,
     * header flags, title from the screen's context, icon, expandable, then headers, rows and
     * buttons.
     */
    public final void populate(PreferenceScreen preferenceScreen) {
        HelpArticles articles = this.callback;
        int section = this.section;


        // The initial value is the how-to name, and case 1 is the only branch that never
        // overwrites it. So a section of 1 records "help_dialog_how_to", while the other branches
        // assign their own name first.
        String screenName = "help_dialog_how_to";
        switch (section) {
            case 0:
                screenName = "help_dialog_request_feature";
                // The screen name goes into the analytics bundle before any rows are built, and
                // each branch does this exactly once.
                AnalyticsTracker.addNameToBundle(articles.analytics, screenName);
                // Every branch uses the same pair: header shown, divider hidden.
                preferenceScreen.showHeader = true;
                preferenceScreen.showDivider = false;
                // All titles and descriptions are resolved through the screen's own context with
                // getText, so styled text is kept.
                Context requestContext = preferenceScreen.context;
                preferenceScreen.setTitle(requestContext.getText(R.string.help_dialog_section_feature_requests_title));
                preferenceScreen.iconRes = R.drawable.ic_ip_act_light_bulb;
                preferenceScreen.expandable = true;
                // Headers that open a group of rows pass false and 14. The trailing header that
                // follows a divider passes true and 12.
                DialogHelper.addHeader(preferenceScreen, requestContext.getText(R.string.commonly_requested), false, 14);
                // All five feature-request rows share this tag as the last addArticle argument.
                String featureSuggestion = "help_dialog_request_feature_suggestion";
                articles.addArticle(preferenceScreen, requestContext.getText(R.string.help_dialog_feature_request_work_profiles_title), requestContext.getText(R.string.help_dialog_feature_request_work_profiles_description), R.drawable.ic_ip_act_briefcase, "https://help.docs.example/article/165-work-profile", featureSuggestion);
                articles.addArticle(preferenceScreen, requestContext.getText(R.string.help_dialog_feature_request_backups_title), requestContext.getText(R.string.help_dialog_feature_request_backups_description), R.drawable.ic_ip_cat_cloud_storage, "https://help.docs.example/article/37-backup-settings", featureSuggestion);
                articles.addArticle(preferenceScreen, requestContext.getText(R.string.help_dialog_feature_request_widgets_title), requestContext.getText(R.string.help_dialog_feature_request_widgets_description), R.drawable.ic_ip_act_widget, "https://help.docs.example/article/160-widgets", featureSuggestion);
                articles.addArticle(preferenceScreen, requestContext.getText(R.string.help_dialog_feature_request_folder_improvements_title), requestContext.getText(R.string.help_dialog_feature_request_folder_improvements_description), R.drawable.ic_ip_act_folder_create, "https://help.docs.example/article/161-pop-ups-folders", featureSuggestion);
                articles.addArticle(preferenceScreen, requestContext.getText(R.string.help_dialog_feature_request_visual_customizations_title), requestContext.getText(R.string.help_dialog_feature_request_visual_customizations_description), R.drawable.ic_ip_cat_theme, "https://help.docs.example/article/77-missing-customization-features", featureSuggestion);
                // Each button gets its own ClickListener number, 0 through 5 across all sections,
                // along with the same articles and screen.
                DialogHelper.addLinkButton(preferenceScreen, requestContext.getText(R.string.button_all_feature_requests), new ClickListener(articles, preferenceScreen, 0), 2);
                // Unlike addLinkButton, addButton takes a second line of text, here the note that
                // an account is required.
                preferenceScreen.addButton(requestContext.getText(R.string.button_request_feature), requestContext.getText(R.string.requires_a_github_account), new ClickListener(articles, preferenceScreen, 1));
                return;
            case 1:
                // Rows given this null show a title only; three of the four how-to rows use it,
                // and only the alphabet row has a description.
                String noDescription = null;
                AnalyticsTracker.addNameToBundle(articles.analytics, screenName);
                preferenceScreen.showHeader = true;
                preferenceScreen.showDivider = false;
                Context howToContext = preferenceScreen.context;
                preferenceScreen.setTitle(howToContext.getText(R.string.help_dialog_section_how_to_title));
                preferenceScreen.iconRes = R.drawable.ic_ip_cat_books;
                preferenceScreen.expandable = true;
                String suggestion = "help_dialog_how_to_suggestion";
                articles.addArticle(preferenceScreen, howToContext.getText(R.string.help_dialog_how_to_move_clock_title), noDescription, R.drawable.ic_ip_act_clock, "https://help.docs.example/article/156-move-clock", suggestion);
                articles.addArticle(preferenceScreen, howToContext.getText(R.string.help_dialog_how_to_customize_clock_title), noDescription, R.drawable.ic_ip_act_clock, "https://help.docs.example/article/23-custom-clock", suggestion);
                articles.addArticle(preferenceScreen, howToContext.getText(R.string.help_dialog_how_to_localize_alphabet_title), howToContext.getText(R.string.help_dialog_how_to_localize_alphabet_description), R.drawable.ic_ip_act_translate, "https://help.docs.example/article/155-alphabet-localization", suggestion);
                articles.addArticle(preferenceScreen, howToContext.getText(R.string.help_dialog_how_to_uninstall_launcher_title), noDescription, R.drawable.ic_ip_act_delete, "https://help.docs.example/article/66-uninstall-the-app", suggestion);
                // The how-to and pro sections close with a divider, trailing header and help-page
                // link button (listeners 2 and 3). The feature-request and bug sections end
                // instead with a link button and an action button.
                preferenceScreen.addDivider();
                DialogHelper.addHeader(preferenceScreen, howToContext.getText(R.string.not_what_you_are_looking_for), true, 12);
                DialogHelper.addLinkButton(preferenceScreen, howToContext.getText(R.string.button_open_help_page), new ClickListener(articles, preferenceScreen, 2), 2);
                return;
            case 2:
                screenName = "help_dialog_pro";
                AnalyticsTracker.addNameToBundle(articles.analytics, screenName);
                preferenceScreen.showHeader = true;
                preferenceScreen.showDivider = false;
                Context context = preferenceScreen.context;
                preferenceScreen.setTitle(context.getText(R.string.help_dialog_section_pro_help_title));
                preferenceScreen.iconRes = R.drawable.ic_ip_act_niagara_pro;
                preferenceScreen.expandable = true;
                DialogHelper.addHeader(preferenceScreen, context.getText(R.string.common_issues), false, 14);
                // The pro section has two groups, each under its own header and tag: common-issues
                // rows here and information rows below.
                articles.addArticle(preferenceScreen, context.getText(R.string.help_dialog_pro_issues_lost_access_title), context.getText(R.string.help_dialog_pro_issues_lost_access_description), R.drawable.ic_ip_act_clear, "https://help.docs.example/article/29-lost-access-to-app-pro", "help_dialog_pro_common_issues_suggestion");
                // Rows without a description pass null cast to CharSequence, the same type the
                // described rows pass.
                articles.addArticle(preferenceScreen, context.getText(R.string.help_dialog_pro_issues_upgrade_subscription_title), (CharSequence) null, R.drawable.ic_ip_act_update, "https://help.docs.example/article/10-purchase-help#I-want-to-upgrade-from-a-App-Pro-subscription-to-App-Pro-Lifet-Y4Y1N", "help_dialog_pro_common_issues_suggestion");
                articles.addArticle(preferenceScreen, context.getText(R.string.help_dialog_pro_issues_refund_policy_title), (CharSequence) null, R.drawable.ic_ip_cat_trading, "https://help.docs.example/article/10-purchase-help#I-would-like-to-have-a-refund-for-App-Pro-yM8Zd", "help_dialog_pro_common_issues_suggestion");
                articles.addArticle(preferenceScreen, context.getText(R.string.help_dialog_pro_issues_manage_subscription_title), (CharSequence) null, R.drawable.ic_ip_act_credit_card, "https://help.docs.example/article/10-purchase-help#Manage-active-subscription-Zm58v", "help_dialog_pro_common_issues_suggestion");
                DialogHelper.addHeader(preferenceScreen, context.getText(R.string.information), false, 14);
                articles.addArticle(preferenceScreen, context.getText(R.string.help_dialog_pro_information_all_features_title), context.getText(R.string.help_dialog_pro_information_all_features_description), R.drawable.ic_ip_act_niagara_pro, "https://help.docs.example/article/40-app-pro-features", "help_dialog_pro_information_suggestion");
                articles.addArticle(preferenceScreen, context.getText(R.string.help_dialog_pro_information_switch_device_title), context.getText(R.string.help_dialog_pro_information_switch_device_description), R.drawable.ic_ip_act_arrow_swap, "https://help.docs.example/article/138-restore-purchase", "help_dialog_pro_information_suggestion");
                articles.addArticle(preferenceScreen, context.getText(R.string.help_dialog_pro_information_price_title), (CharSequence) null, R.drawable.ic_ip_cat_banking, "https://help.docs.example/article/104-price-of-app-pro", "help_dialog_pro_information_suggestion");
                preferenceScreen.addDivider();
                DialogHelper.addHeader(preferenceScreen, context.getText(R.string.not_what_you_are_looking_for), true, 12);
                DialogHelper.addLinkButton(preferenceScreen, context.getText(R.string.button_open_help_page), new ClickListener(articles, preferenceScreen, 3), 2);
                return;
            // Any section other than 0, 1 or 2, including negative values, lands here and builds
            // the bug-report section.
            default:
                screenName = "help_dialog_report_bug";
                AnalyticsTracker.addNameToBundle(articles.analytics, screenName);
                preferenceScreen.showHeader = true;
                preferenceScreen.showDivider = false;
                Context bugContext = preferenceScreen.context;
                preferenceScreen.setTitle(bugContext.getText(R.string.help_dialog_section_bug_reports_title));
                preferenceScreen.iconRes = R.drawable.ic_ip_act_bug;
                preferenceScreen.expandable = true;
                DialogHelper.addHeader(preferenceScreen, bugContext.getText(R.string.commonly_reported), false, 14);
                articles.addArticle(preferenceScreen, bugContext.getText(R.string.help_dialog_bug_reports_widgets_disappear_title), (CharSequence) null, R.drawable.ic_ip_act_widget, "https://help.docs.example/article/163-commonly-reported-bugs#-Disappearing-widgets-B7rfw", "help_dialog_report_bug_suggestion");
                articles.addArticle(preferenceScreen, bugContext.getText(R.string.help_dialog_bug_reports_niagara_unresponsive_title), bugContext.getText(R.string.help_dialog_bug_reports_niagara_unresponsive_description), R.drawable.ic_ip_act_snowflake, "https://help.docs.example/article/163-commonly-reported-bugs#-App-freezingunresponsive--Tap-in-favorites-opens-app-above-iMekv", "help_dialog_report_bug_suggestion");
                articles.addArticle(preferenceScreen, bugContext.getText(R.string.help_dialog_bug_reports_last_app_see_through_title), bugContext.getText(R.string.help_dialog_bug_reports_last_app_see_through_description), R.drawable.ic_ip_act_arrow_back, "https://help.docs.example/article/163-commonly-reported-bugs#-Most-recent-app-is-transparent-in-recent-apps-screenoverview-lXjnN", "help_dialog_report_bug_suggestion");
                articles.addArticle(preferenceScreen, bugContext.getText(R.string.help_dialog_bug_reports_navigation_issues_title), bugContext.getText(R.string.help_dialog_bug_reports_navigation_issues_description), R.drawable.ic_ip_act_gesture_swipe_up, "https://help.docs.example/article/163-commonly-reported-bugs#-Navigation-issues-rS-iK", "help_dialog_report_bug_suggestion");
                // Mirrors the feature-request ending: a link button with listener 4, then an
                // action button with listener 5 carrying the same account note.
                DialogHelper.addLinkButton(preferenceScreen, bugContext.getText(R.string.button_all_reported_bugs), new ClickListener(articles, preferenceScreen, 4), 2);
                preferenceScreen.addButton(bugContext.getText(R.string.button_report_bug), bugContext.getText(R.string.requires_a_github_account), new ClickListener(articles, preferenceScreen, 5));
                return ;
        }
    }
}
