/*
 * Click handler whose behaviour depends on which constructor built it. With a CommunityPrefScreen,
 * the action number picks a community or about entry: open a social or web link, share the store
 * link, rate the app, or open the credits page, each also logging a named analytics event. With a
 * SettingsHost the screen is null, and only action 4 does anything: it builds and shows a clock
 * preferences page. As a Function2 it ignores both arguments.
 */
package app.backup;

import android.content.Intent;
import android.net.Uri;

import dralalio.launcher.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsClickListener implements ViewClickListener, Function2<Object, Object, Object> {
    public final int action;
    public final CommunityPrefScreen screen;
    private final SettingsHost host;

    /**
     * Leaves host null; onClick then always uses the action switch on the screen.
     */
    public SettingsClickListener(CommunityPrefScreen screen, int action) {
        this.action = action;
        this.screen = screen;
        this.host = null;
    }

    /**
     * The home widget rows (0 settings button, 1 calendar, 2 favorites, 4 clock style) and the
     * battery preview's content (7): of these only the clock style opens a page.
     */
    public SettingsClickListener(SettingsHost host, int action) {
        this.action = action;
        this.screen = null;
        this.host = host;
    }

    @Override
    public final Object invoke(Object view, Object dialog) {
        return Unit.INSTANCE;
    }

    @Override
    public final void onClick(ClickEvent event) {
        // A null screen marks a host-built instance. For any action other than 4, such an instance
        // returns without doing anything.
        if (this.screen == null) {
            if (action == 4) {
                ClockPreferences clock = new ClockPreferences(host.prefs);
                PreferenceScreen page = new PreferenceScreen(host.context);
                // The page is filled before show(). A DialogBuilderFunction built from the current
                // clock style and the clock preferences is invoked on it.
                new DialogBuilderFunction(clock.getStyle(), clock, 5).invoke(page);
                page.show();
            }
            return;
        }
        // Actions 0 to 8 are listed, and any other value, including a negative one, falls through
        // to the Reddit link in default.
        switch(this.action) {
            case 0:
                // Link cases read a URL string resource, wrap it in an ACTION_VIEW intent, launch
                // it from the clicked view, and only then log the event.
                Uri communityUri = Uri.parse(this.screen.context.getString(R.string.discord_link));
                Intent communityIntent = new Intent("android.intent.action.VIEW", communityUri);
                ActivityLauncher.launch(this.screen.context, communityIntent, event.view);
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_discord");
                break;
            case 1:
                // Share the store link through a chooser
                final String text = this.screen.context.getString(R.string.niagara_launcher);
                // The shared text comes from TextFormatter, which is given the concatenation_dot
                // pattern, the store link resource and the app name. Despite its name, the
                // variable becomes EXTRA_TEXT, while the app name serves as the title and the
                // chooser heading.
                String subject = TextFormatter.formatString(this.screen.context, R.string.concatenation_dot, 0, R.string.play_store_link, text, null, 18);
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.TITLE", text);
                sendIntent.putExtra("android.intent.extra.TEXT", subject);
                // The chooser is launched with a null view, unlike the link cases, which pass the
                // clicked view.
                ActivityLauncher.launch(this.screen.context, Intent.createChooser(sendIntent, text), null);
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_share");
                break;
            case 2:
                // A toast is shown only when no store app can open the page. The rate analytics
                // event is recorded either way.
                if(!this.screen.storePage.openStorePage(event.view)) {
                    ToastHelper.showToast(this.screen.context, R.string.error_app_not_available, this.screen.context, 0);
                }

                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_rate");
                break;
            case 3:
                Uri translateUri = Uri.parse(this.screen.context.getString(R.string.translations_link));
                Intent translateIntent = new Intent("android.intent.action.VIEW", translateUri);
                ActivityLauncher.launch(this.screen.context, translateIntent, event.view);
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_translations");
                break;
            case 4:
                // Here the event is logged before navigating, whereas the other cases log after
                // their launch.
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_credits");
                SettingsStore settingsStore = this.screen.settingsStore;
                PrefItem creditsEntry = settingsStore.credits;
                PrefItem licencesItem = settingsStore.licences;
                PrefItem changelogItem = settingsStore.changelog;
                // The credits page item takes the settings store's context and its changelog,
                // credits and licences entries, in that order, and the screen's navigator opens
                // it.
                CommunitySettingItem item = new CommunitySettingItem(settingsStore.context, changelogItem, creditsEntry, licencesItem);
                this.screen.navigator.open(item);
                break;
            case 5:
                // The press kit URL is fixed in code rather than read from resources, and
                // WebLinkOpener gets no view.
                WebLinkOpener.open(this.screen.context, "https://help.homescreen.example/article/83-press-kit");
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_press_kit");
                break;
            case 6:
                Uri twitterUri = Uri.parse(this.screen.context.getString(R.string.twitter_link));
                Intent twitterIntent = new Intent("android.intent.action.VIEW", twitterUri);
                ActivityLauncher.launch(this.screen.context, twitterIntent, event.view);
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_twitter");
                break;
            case 7:
                // Like the press kit case, this goes through WebLinkOpener, but the URL comes from
                // a string resource.
                WebLinkOpener.open(this.screen.context, this.screen.context.getString(R.string.medium_link));
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_medium");
                break;
            case 8:
                Uri telegramUri = Uri.parse(this.screen.context.getString(R.string.telegram_discussion_group_link));
                Intent telegramIntent = new Intent("android.intent.action.VIEW", telegramUri);
                ActivityLauncher.launch(this.screen.context, telegramIntent, event.view);
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_telegram");
                break;
            default:
                Uri redditUri = Uri.parse(this.screen.context.getString(R.string.reddit_link));
                Intent redditIntent = new Intent("android.intent.action.VIEW", redditUri);
                ActivityLauncher.launch(this.screen.context, redditIntent, event.view);
                AnalyticsTracker.addNameToBundle(this.screen.analytics, "pref_reddit");
        }

    }
}
