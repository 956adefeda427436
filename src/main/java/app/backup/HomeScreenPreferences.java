/*
 * Fills settings screens and one dialog for the home widget area as a one-argument Kotlin
 * function. The constructor's screenId picks what invoke builds: 0 builds the home widget screen,
 * 1 builds the clock screen, and any other value builds the battery preview dialog. The screens
 * read their switch states from host.prefs. Each row gets a listener built from host plus a small
 * code that says which action it triggers. showEditOptions decides whether the hint header appears
 * and whether the favorites and settings rows are left out.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HomeScreenPreferences extends Lambda implements Function1 {
    /**
     * Selects the output: 0 is the home widget screen, 1 is the clock screen, and any other value
     * is the battery preview dialog.
     */
    public final int screenId;
    /**
     * Passed on as isHomeScreen to the hint header, the move and clock listeners, and the
     * preview's edit-options flag.
     */
    public final boolean showEditOptions;
    /**
     * Source of the preferences, progress, clock owner, media player and niagara holder objects
     * read while building.
     */
    public final SettingsHost host;

    /**
     * screenId is always 0 here, so invoke always builds the home widget screen.
     */
    public HomeScreenPreferences(SettingsHost host, boolean isHomeScreen) {
        super(1);
        this.screenId = 0;
        this.showEditOptions = isHomeScreen;
        this.host = host;
    }

    public HomeScreenPreferences(SettingsHost host, boolean showEditOptions, int screenId) {
        super(1);
        this.screenId = screenId;
        this.host = host;
        this.showEditOptions = showEditOptions;
    }

    @Override
    public final Object invoke(Object builder) {
        // For 0 and 1 the argument must be a PreferenceScreen, otherwise the cast throws
        // ClassCastException.
        switch (this.screenId) {
            case 0:
                buildPreferences((PreferenceScreen)builder);
                return Unit.INSTANCE;
            case 1:
                buildPreferences((PreferenceScreen)builder);
                return Unit.INSTANCE;
        }
        // Reached for any screenId other than 0 or 1, so the argument must then be a
        // DialogBuilder.
        DialogBuilder dialog = (DialogBuilder)builder;
        dialog.setTitle(dialog.context.getText(R.string.pref_show_battery));
        // Marks the preview as shown before the content view and preview are attached.
        dialog.previewShown = true;
        dialog.setContentView(R.layout.dialog_content_at_a_glance_preview, new SettingsClickListener(this.host, 7));
        // showEditOptions passes through, so edit options in the preview follow the home-screen
        // flag.
        DialogHelper.addPreview(dialog, this.host.progress, this.host.niagaraHolder, this.showEditOptions, false, null, new EditOptionsAction(this.host, null, 3), 24);
        return Unit.INSTANCE;
    }

    public final void buildPreferences(PreferenceScreen screen) {
        int screenId = this.screenId;
        boolean isHomeScreen = this.showEditOptions;
        SettingsHost host = this.host;

        // The default branch handles every screenId except 0, which in practice means 1 coming
        // from invoke.
        switch (screenId) {
            default:
                screen.negativeAction = false;
                Context context = screen.context;
                screen.setHeader(context.getText(R.string.pref_clock));
                // When the clock is locked, the row stays but is not a switch: it shows a
                // different summary and uses the shared disabled listener.
                if (!((OwnerTree) host.clockOwner).clockLocked) {
                    CharSequence title = context.getText(R.string.pref_show_clock);
                    CharSequence summary = context.getText(R.string.pref_show_clock_summary);
                    StyledIcon icon = screen.optionAt(R.drawable.ic_ip_act_clock);
                    // A missing key counts as true, so the clock shows as on until the user turns
                    // it off.
                    boolean checked = host.prefs.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true);
                    DialogHelper.addSwitch(screen, "dralalio.launcher.key.SHOW_CLOCK", title, summary, icon, new SettingsToggleListener(host, 4), checked, false, 64);
                } else {
                    DialogHelper.addIconRow(screen, "dralalio.launcher.key.SHOW_CLOCK", context.getText(R.string.pref_show_clock), context.getText(R.string.pref_show_clock_summary_disabled_by_widget), screen.optionAt(R.drawable.ic_ip_act_clock), SettingsConstants.CLOCK_DISABLED_LISTENER, false, false, 96);
                }
                DialogHelper.addIconRow(screen, "CLOCK_STYLE", context.getText(R.string.clock_style_dialog_title), null, screen.optionAt(R.drawable.ic_ip_act_twelve), new SettingsClickListener(host, 4), false, false, 100);
                // Listener code 3 together with isHomeScreen is what tells this row apart from the
                // home screen's move row, which uses code 2.
                DialogHelper.addIconRow(screen, "KEY_MOVE_HOME_WIDGET", context.getText(R.string.pref_move_clock), null, screen.optionAt(R.drawable.ic_ip_act_unfold_more), new HomeActionListener(host, isHomeScreen, 3), false, false, 100);
                break;
            case 0:
                screen.negativeAction = false;
                Context context2 = screen.context;
                screen.setHeader(context2.getText(R.string.pref_category_home_widget));
                // The hint header is added only in the home-screen case.
                if (isHomeScreen) {
                    DialogHelper.addHeader(screen, context2.getText(R.string.pref_category_home_widget_hint), false, 14);
                }
                CharSequence weatherTitle = context2.getText(R.string.pref_weather);
                // Joins the weather location and units labels, using the comma-concatenation
                // resource as the separator.
                String weatherSummary = ResourceStrings.joinStrings(screen.context, R.string.concatenation_comma, R.string.weather_location, R.string.pref_weather_units, null, null, 24);
                StyledIcon weatherIcon = screen.optionAt(R.drawable.ic_ip_act_sun);
                SettingsToggleListener weatherListener = new SettingsToggleListener(host, 0);
                // A missing key counts as false, so weather starts off.
                boolean weatherChecked = host.prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false);
                ProgressSource progress = host.progress;
                // The row is shown checked only when the stored preference is true.
                if (weatherChecked) {
                    // The flag is read, but the result does not depend on it
                    boolean flag = ((ProgressSource)progress).getFontType().enabled;
                    weatherChecked = 1 != 0 ? true : false;
                } else {
                    weatherChecked = false;
                }
                DialogHelper.addWeatherRow(screen, 1, "KEY_WEATHER", weatherTitle, weatherSummary, weatherIcon, weatherListener, weatherChecked, false, true, null, 640);
                // The summary is made by formatting the calendar-events and show-date labels into
                // the comma-concatenation string.
                DialogHelper.addIconRow(screen, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", context2.getText(R.string.pref_home_widget_calendar), context2.getString(R.string.concatenation_comma, context2.getString(R.string.pref_calendar_home_events), context2.getString(R.string.pref_show_date)), screen.optionAt(R.drawable.ic_ip_act_calendar), new SettingsClickListener(host, 1), false, false, 96);
                // Listener codes 0, 1 and 2 on this row and the next two route to the clock,
                // widgets and move actions, each also given isHomeScreen.
                DialogHelper.addIconRow(screen, "KEY_CLOCK", context2.getText(R.string.pref_clock), null, screen.optionAt(R.drawable.ic_ip_act_clock), new HomeActionListener(host, isHomeScreen, 0), false, false, 100);
                DialogHelper.addIconRow(screen, "KEY_WIDGETS", context2.getText(R.string.pref_custom_widget_add), null, screen.optionAt(R.drawable.ic_ip_act_widget), new HomeActionListener(host, isHomeScreen, 1), false, false, 100);
                DialogHelper.addIconRow(screen, "KEY_MOVE_HOME_WIDGET", context2.getText(R.string.pref_move_home_widget), null, screen.optionAt(R.drawable.ic_ip_act_unfold_more), new HomeActionListener(host, isHomeScreen, 2), false, false, 100);
                boolean mediaPlayerAvailable = ((MediaPlayerCheck)host.mediaPlayer).isAvailable();
                CharSequence mediaPlayerTitle = context2.getText(R.string.pref_media_player);
                CharSequence mediaPlayerSummary = context2.getText(R.string.pref_media_player_summary);
                SharedPreferences prefs = host.prefs;
                // Checked only when the preference (default true) is set and a player is
                // available. For example, preference true but no player means unchecked.
                boolean mediaPlayerChecked = prefs.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true) && mediaPlayerAvailable;
                // The listener gets the availability and the screen, so a toggle can react to a
                // missing player.
                DialogHelper.addSwitch(screen, "dralalio.launcher.key.SHOW_MEDIA_PLAYER", mediaPlayerTitle, mediaPlayerSummary, null, new MediaPlayerListener(mediaPlayerAvailable, host, screen), mediaPlayerChecked, false, 72);
                CharSequence batteryTitle = context2.getText(R.string.pref_show_battery);
                // A missing key counts as false, so the battery switch starts off.
                boolean batteryChecked = prefs.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false);
                if (batteryChecked) {
                    // The flag is read, but the result does not depend on it
                    boolean flag = ((ProgressSource)progress).getFontType().enabled;
                    batteryChecked = 1 != 0 ? true : false;
                } else {
                    batteryChecked = false;
                }
                // Unlike the other switches, this one passes true in the eighth argument.
                DialogHelper.addSwitch(screen, "dralalio.launcher.key.SHOW_BATTERY", batteryTitle, null, null, new SettingsToggleListener(host, 1), batteryChecked, true, 12);
                // The favorites and settings entries, after a divider, are added only when not on
                // the home screen.
                if (!isHomeScreen) {
                    screen.addDivider();
                    DialogHelper.addIconRow(screen, "KEY_EDIT_FAVORITES", context2.getText(R.string.app_options_edit_favorites), null, screen.optionAt(R.drawable.ic_ip_act_star), new SettingsClickListener(host, 2), false, false, 100);
                    DialogHelper.addIconRow(screen, "KEY_SETTINGS_BUTTON", context2.getText(R.string.pref_title), null, screen.optionAt(R.drawable.ic_ip_act_settings), new SettingsClickListener(host, 0), false, false, 100);
                    boolean flag = ((ProgressSource)progress).getFontType().enabled;
                    // Never reached: the entry below is never added
                    if (1 == 0) {
                        Placement placement = Placement.BOTTOM_HSI;
                        NiagaraInfo niagaraInfo = ((NiagaraProvider)host.niagaraHolder).addNiagara(true, placement);
                        DialogHelper.addIconRow(screen, "KEY_NIAGARA_PRO", niagaraInfo.title, niagaraInfo.summary, screen.optionAt(R.drawable.ic_ip_act_niagara_pro), new NiagaraListener(22, niagaraInfo), false, false, 96);
                    }
                }
                break;
        }
    }
}
