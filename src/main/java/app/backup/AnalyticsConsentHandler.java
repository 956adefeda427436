/*
 * Acts as one Kotlin one-argument callback whose behaviour depends on the integer kind: invoke
 * casts its argument and sends it to one of four methods, and each of those switches on kind
 * again. Kind 0 builds the analytics settings screen with three switches. Kind 2 builds the app
 * categorization notice, whose checkbox is wired to a new kind-1 instance. Kind 1 reacts to that
 * checkbox and may open a kind-3 confirmation dialog. Kind 4 fills the reporting consent dialog
 * and kinds 5 to 7 handle view clicks. All instances share the AnalyticsState they were built with
 * and never change it or their kind.
 */
package app.backup;

import android.content.Context;
import android.view.View;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The argument passed to invoke must match the kind: a PreferenceScreen for 0 and 2, a Boolean for
 * 1 and unknown kinds, a DialogBuilder for 3 and 4, a View for 5 to 7; anything else fails on the
 * cast.
 */
public final class AnalyticsConsentHandler extends Lambda implements Function1 {
  // Selects which of the bundled callbacks this instance runs.
  public final int kind;
  public final AnalyticsState state;

  public AnalyticsConsentHandler(AnalyticsState state, int kind) {
    // Arity 1 matches the single argument that Function1.invoke takes.
    super(1);
    this.kind = kind;
    this.state = state;
  }

  /**
   * Kind 5 turns the advanced usage analytics key on and kind 6 records that the wellbeing opt-in
   * was dismissed. Both then call addEntry with the same 2048 flag. Every other kind, including
   * 7, records a reports request and schedules a report action.
   */
  public final void onViewClick(View clickedView) {
    switch (kind) {
      case 5:
        AnalyticsState s = this.state;
        AnalyticsSettings settings = s.settings;
        PendingKeys.putBoolean(
            settings.preferences,
            "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED",
            true);
        s.screen.addEntry(true, 2048L);
        return;
      case 6:
        AnalyticsState s2 = this.state;
        AnalyticsTracker.addNameToBundle(s2.reportingSettings, "wellbeing_analytics_opt_in_dismissed");
        s2.screen.addEntry(true, 2048L);
        return;
      default:
        AnalyticsState s3 = this.state;
        AnalyticsSettings settings2 = s3.settings;
        AnalyticsTracker.addNameToBundle(settings2.analytics, "usage_reports_requested");
        // Kind 7 and any other kind routed here build the action from the settings rather than the
        // state, so only AnalyticsSettings fields are used on this path.
        ReportAction action = new ReportAction(25, settings2);
        DialogHelper.show(settings2.activity, action);
        return;
    }
  }

  /**
   * Kind 3 builds the warning shown before app categorization is turned off; every other kind, in
   * practice 4, builds the error and usage reports dialog.
   */
  public final void showDialog(DialogBuilder dialog) {
    switch (kind) {
      case 3:
        AnalyticsState s = this.state;
        Context context = dialog.context;
        dialog.setTitle(context.getText(R.string.are_you_sure));
        String message = context.getString(R.string.app_categorization_disable_warning);
        DialogHelper.setMessage(dialog, message, false, false, 6);
        // Same tag string as the categorization notice screen sets in populateSettings, so both
        // are labelled alike.
        dialog.tag = "APP_CATEGORIZATION";
        CharSequence buttonLabel = context.getText(R.string.button_i_understand);
        // Nothing else on this path writes the categorization preference, because
        // setAnalyticsEnabled(false) only opens this dialog; turning it off is left to
        // CategorizationDisableCallback.
        DialogHelper.addPrimaryButton(
            dialog, buttonLabel, null, false, false, false, new CategorizationDisableCallback(s, null, 0), 30);
        dialog.setCancelButton(null);
        return;
      default:
        AnalyticsState s2 = this.state;
        Context context2 = dialog.context;
        dialog.setTitle(context2.getText(R.string.share_error_and_usage_reports));
        dialog.appendLink(
            context2.getText(R.string.share_error_and_usage_reports_summary),
            "https://help.app.example/article/109-privacy-policy-summary");
        dialog.addEnableButtons(
            s2.reportingSettings.isEnabled(), null, new ReportingConsentCallback(s2, null));
        return;
    }
  }

  @Override
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    switch (kind) {
      case 0:
        populateSettings((PreferenceScreen) obj);
        return unit;
      case 1:
        setAnalyticsEnabled(((Boolean) obj).booleanValue());
        return unit;
      case 2:
        populateSettings((PreferenceScreen) obj);
        return unit;
      case 3:
        showDialog((DialogBuilder) obj);
        return unit;
      case 4:
        showDialog((DialogBuilder) obj);
        return unit;
      case 5:
        onViewClick((View) obj);
        return unit;
      case 6:
        onViewClick((View) obj);
        return unit;
      case 7:
        onViewClick((View) obj);
        return unit;
      default:
        // An unknown kind such as 8 lands here and, through the default branch of
        // setAnalyticsEnabled, writes the advanced usage key.
        setAnalyticsEnabled(((Boolean) obj).booleanValue());
        return unit;
    }
  }

  public final void setAnalyticsEnabled(boolean enabled) {
    switch (kind) {
      case 1:
        AnalyticsState s = this.state;
        // Enabling takes effect at once, but disabling writes nothing here: it only shows the
        // confirmation dialog, so the preference stays on until that dialog's callback acts.
        if (enabled) {
          CategorizationPrefs prefs = s.categorizationPrefs;
          prefs.setEnabled(true);
          return;
        }
        // Kind 3 makes showDialog take its warning branch when DialogHelper calls this handler.
        AnalyticsConsentHandler confirmDialog = new AnalyticsConsentHandler(s, 3);
        DialogHelper.show(s.target, confirmDialog);
        return;
      default:
        AnalyticsState s2 = this.state;
        // Unlike kind 1, this branch stores the value directly for both true and false, with no
        // confirmation.
        AnalyticsSettings settings = s2.settings;
        PendingKeys.putBoolean(
            settings.preferences,
            "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED",
            enabled);
        return;
    }
  }

  public final void populateSettings(PreferenceScreen screen) {
    switch (kind) {
      case 0:
        AnalyticsState s = this.state;
        Context context = screen.context;
        screen.setTitle(context.getText(R.string.analytics));
        CharSequence title = context.getText(R.string.share_error_and_usage_reports);
        // The three switches read their starting states from three different sources: reporting
        // settings, analytics settings and the raw categorization preference.
        boolean enabled = s.reportingSettings.isEnabled();
        DialogHelper.addSwitch(
            screen,
            "dralalio.launcher.key.ANALYTICS",
            title,
            null,
            screen.optionAt(R.drawable.ic_ip_act_tracking),
            new AnalyticsSwitchHandler(s, 0),
            enabled,
            false,
            68);
        AnalyticsSettings settings = s.settings;
        boolean enabled2 = settings.isEnabled();
        CharSequence title2 = context.getText(R.string.digital_wellbeing_initiative);
        DialogHelper.addSwitch(
            screen,
            "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED",
            title2,
            null,
            screen.optionAt(R.drawable.ic_ip_act_lotus),
            new AnalyticsSwitchHandler(s, 1),
            enabled2,
            false,
            68);
        CharSequence title3 = context.getText(R.string.app_categorization_title);
        CategorizationPrefs prefs = s.categorizationPrefs;
        // A key that was never written reads as off, matching the default used again when the
        // notice checkbox is set up.
        boolean checked =
            prefs.preferences.getBoolean("dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION", false);
        DialogHelper.addSwitch(
            screen,
            "dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION",
            title3,
            null,
            screen.optionAt(R.drawable.ic_ip_act_category),
            new AnalyticsSwitchHandler(s, 2),
            checked,
            false,
            68);
        return;
      default:
        AnalyticsState s2 = this.state;
        Context context2 = screen.context;
        screen.setTitle(context2.getText(R.string.app_categorization_title));
        // Marks the screen as having a checkbox before setCheckbox supplies its state and handler
        // at the end.
        screen.hasCheckbox = true;
        screen.tag = "APP_CATEGORIZATION";
        String dataTitle = context2.getString(R.string.app_categorization_notice_data);
        String dataDesc = context2.getString(R.string.app_categorization_notice_data_description_2);
        DialogHelper.addIconRow(
            screen, 0, dataTitle, dataDesc, screen.optionAt(R.drawable.ic_ip_act_globe), null, false, false, 80);
        String privacyTitle = context2.getString(R.string.app_categorization_notice_privacy);
        String privacyDesc = context2.getString(R.string.app_categorization_notice_privacy_description_2);
        DialogHelper.addIconRow(
            screen, 1, privacyTitle, privacyDesc, screen.optionAt(R.drawable.ic_ip_act_shield), null, false, false, 80);
        String header = context2.getString(
            R.string.features_using, context2.getText(R.string.app_categorization_title));
        DialogHelper.addHeader(screen, header);
        String iconAssistantTitle = context2.getString(R.string.icon_assistant);
        String iconAssistantDesc =
            context2.getString(R.string.app_categorization_usage_icon_assistant_description);
        DialogHelper.addIconRow(
            screen,
            2,
            iconAssistantTitle,
            iconAssistantDesc,
            screen.optionAt(R.drawable.ic_ip_act_pen_tool),
            null,
            false,
            false,
            80);
        String anyconsTitle = context2.getString(R.string.anycons);
        String anyconsDesc =
            context2.getString(R.string.app_categorization_usage_anycons_description);
        DialogHelper.addIconRow(
            screen, 3, anyconsTitle, anyconsDesc, screen.optionAt(R.drawable.ic_ip_act_anycon), null, false, false, 80);
        CharSequence learnMoreLabel = context2.getText(R.string.button_learn_more);
        ScreenAction learnMoreAction = new ScreenAction(screen, 0);
        screen.addButton(learnMoreLabel, learnMoreAction);
        screen.show();
        // The checkbox state is read again from the preferences instead of being passed in, so it
        // reflects whatever was stored when the screen is built.
        CategorizationPrefs prefs2 = s2.categorizationPrefs;
        boolean checked2 =
            prefs2.preferences.getBoolean("dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION", false);
        // With kind 1, each toggle of the checkbox calls setAnalyticsEnabled with the new checked
        // value.
        AnalyticsConsentHandler consentHandler = new AnalyticsConsentHandler(s2, 1);
        screen.setCheckbox(checked2, null, consentHandler);
        return;
    }
  }
}
