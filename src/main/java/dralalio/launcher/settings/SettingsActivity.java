/*
 * Hosts every settings page in one activity with a stack: open pushes a page and renders it,
 * reopen swaps the top page, and back pops it and leaves when the stack is empty. onCreate builds
 * the shared SettingsHost and sets the billing flow before addRows fills the main page. One
 * main-thread scope runs the rows' coroutines and is cancelled in onDestroy. Backup and restore go
 * through the system document picker and come back in onActivityResult.
 */
package dralalio.launcher.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayDeque;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import app.backup.ActionHost;
import app.backup.Analytics;
import app.backup.AnalyticsConsentHandler;
import app.backup.AnalyticsSettings;
import app.backup.AnalyticsState;
import app.backup.ApiClient;
import app.backup.CategorizationPrefs;
import app.backup.ReportingSettings;
import app.backup.ScreenController;
import app.backup.AppComponent;
import app.backup.StorePageLauncher;
import app.backup.AutostartHintKt;
import app.backup.BackupJob;
import app.backup.BatchHolder;
import app.backup.CacheHost;
import app.backup.ClearCacheContinuation;
import app.backup.CommunityPrefScreen;
import app.backup.DialogHelper;
import app.backup.DispatchLambda;
import app.backup.EngineFactory;
import app.backup.ValueHolder;
import app.backup.FeaturePreview;
import app.backup.FlagSource;
import app.backup.HelpArticles;
import app.backup.HelpDialogHost;
import app.backup.HelpDialogAction;
import app.backup.HomeScreenPreferences;
import app.backup.IconCacheProvider;
import app.backup.IconPackHolder;
import app.backup.IconSheetKt;
import app.backup.NotificationQueue;
import app.backup.NotificationScheduler;
import app.backup.PrefItem;
import app.backup.PreferenceScreen;
import app.backup.PreferenceStore;
import app.backup.PurchaseScreenPartsKt;
import app.backup.SettingsActionLambda;
import app.backup.SettingsDialogAction;
import app.backup.SettingsHost;
import app.backup.SettingsObserverContinuationKt;
import app.backup.SettingsStore;
import app.backup.SupportReport;
import app.backup.WebSearchState;
import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;
import dralalio.launcher.niagarald.AccountRepository;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.ui.HomeFonts;
import dralalio.launcher.ui.HomePalette;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The settings: a main page whose rows open the settings pages. A part adds its row in
 * {@link #addRows}; back returns to the previous page.
 */
public class SettingsActivity extends Activity implements HelpDialogHost {
    /**
     * The two request codes tell a backup's result apart from a restore's in onActivityResult.
     */
    private static final int REQUEST_BACKUP = 6401;
    private static final int REQUEST_RESTORE = 6402;
    /**
     * The head of the deque is the page on screen; push and peek both work on the head.
     */
    private final ArrayDeque<PreferenceScreen> pages = new ArrayDeque<>();
    public Analytics analytics;
    public SettingsHost host;
    /** The billing the settings read the purchase state from; refreshed whenever they show. */
    public final MutableStateFlow<Object> billingFlow = StateFlowKt.MutableStateFlow(null);
    /**
     * Package-private so that page builders in this package, such as accountPage's setEmail, can
     * launch on it; it is cancelled only in onDestroy.
     */
    final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = LauncherApplication.get(Analytics.class);
        host = new SettingsHost(this, PreferenceManager.getDefaultSharedPreferences(this), analytics);
        billingFlow.setValue(AppComponent.Companion.of(this).getBilling());
        PreferenceScreen main = new PreferenceScreen(this);
        main.setHeader(getText(R.string.pref_title));
        // addRows passes host and analytics to the rows, so it runs after both are set; open then
        // makes main the bottom page of the stack.
        addRows(main);
        open(main);
    }

    private void addRows(PreferenceScreen main) {
        new CommunityPrefScreen(host, new SettingsStore(this), new StorePageLauncher(this), this).createScreen(this, main);
        main.add(helpPage());
        main.add(homeWidgetPage());
        PreferenceScreen troubleshooting = new PreferenceScreen(this);
        // The same SettingsDialogAction fills a different page for each number: 1 here, 0 for the
        // update page below.
        new SettingsDialogAction(new ActionHost(this), 1).invoke(troubleshooting);
        main.add(troubleshooting);
        PreferenceScreen update = new PreferenceScreen(this);
        new SettingsDialogAction(new ActionHost(this), 0).invoke(update);
        main.add(update);
        // The cache clear runs on the activity's scope, so leaving the settings cancels it.
        main.addButton(getText(R.string.clear_cache), null, event -> BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ClearCacheContinuation(new CacheHost(() -> this), getCacheDir(), null)));
        main.addButton(getText(R.string.autostart_hint_title), null, event -> AutostartHintKt.showAutostartHint(this, scope));
        main.addButton(getText(R.string.support_report_title), null, event -> SupportReport.share(this, scope));
        main.addButton(getText(R.string.purchase_pro_title), null, event -> PurchaseScreenPartsKt.openPurchasePro(this));
        main.addButton(getText(R.string.pref_music_section), getText(R.string.pref_music_section_summary),
                event -> DialogHelper.show(this, new SettingsActionLambda(4, new FeaturePreview(this, new FlagSource(this)))));
        // The account page is built on each click, so it reads the signed-in user at that moment.
        main.addButton(getText(R.string.manage_membership), null, event -> open(AccountPageKt.accountPage(this)));
        main.addButton(getText(R.string.analytics), null, event -> open(analyticsPage()));
        // In the picker the user chooses where the zip is written; the suggested name is only a
        // default.
        main.addButton(getText(R.string.backup_create), null, event -> startActivityForResult(
                new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip")
                        .putExtra(Intent.EXTRA_TITLE, "launcher-backup.zip"), REQUEST_BACKUP));
        main.addButton(getText(R.string.backup_restore), null, event -> startActivityForResult(
                new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/zip"), REQUEST_RESTORE));
        main.addButton(getText(R.string.pref_font), null,
                event -> startActivity(new Intent(this, HomeActivity.class).setAction(HomeFonts.ACTION_CHOOSE_FONT)));
        main.add(HomePalette.colorPage(this, scope));
        main.addButton(getText(R.string.app_icons), null, event -> open(IconSheetKt.iconPackPage(this)));
        // Screen time and the coin flip show their own dialogs instead of pushing a page.
        main.addButton(getText(R.string.pref_screen_time), null, event -> ScreenTimeKt.showScreenTime(this));
        main.addButton(getText(R.string.pref_coin_flip), null, event -> CoinFlipKt.flipCoin(this));
        main.addButton(getText(R.string.pref_wallpapers), null, event -> startActivity(new Intent(this, WallpaperCollectionActivity.class)));
        // The switch starts from the stored flag, which is false when it was never set. Toggling
        // hands the new state to DispatchLambda 25 with the connected listener, which is null
        // while none is bound.
        DialogHelper.addSwitch(main, NotificationScheduler.KEY_ENABLED, getText(R.string.pref_notification_batching), null, null,
                event -> new DispatchLambda(new BatchHolder(this, scope, new NotificationQueue(items -> Unit.INSTANCE)), 25,
                        NotificationListener.Companion.getInstance()).invoke(event.checked),
                host.prefs.getBoolean(NotificationScheduler.KEY_ENABLED, false), false, 0);
        main.addButton(getText(R.string.web_search_suggestions), null, event -> {
            PreferenceScreen page = new PreferenceScreen(this);
            // A fresh page is built for each click, so its rows read the preferences as they are
            // then.
            new SettingsActionLambda(11, new WebSearchState(new EngineFactory(), host.prefs)).invoke(page);
            open(page);
        });
        main.addButton(getText(R.string.morning_mode), null, event -> {
            PreferenceScreen page = new PreferenceScreen(this);
            new DispatchLambda(new IconPackHolder(LauncherApplication.get(IconCacheProvider.class)), 18, new ValueHolder()).invoke(page);
            open(page);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer runs in scope, so onDestroy ends it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> SettingsObserverContinuationKt.SettingsObserverContinuation(this, c));
    }

    @Override
    protected void onDestroy() {
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    private PreferenceScreen homeWidgetPage() {
        PreferenceScreen page = new PreferenceScreen(this);
        new HomeScreenPreferences(host, false).invoke(page);
        return page;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries a document Uri starts the job; a cancelled picker
        // does nothing. The flag passed to BackupJob is true only for a restore.
        if ((requestCode == REQUEST_BACKUP || requestCode == REQUEST_RESTORE) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new BackupJob(this, data.getData(), requestCode == REQUEST_RESTORE).start();
        }
    }

    private PreferenceScreen helpPage() {
        PreferenceScreen help = new PreferenceScreen(this);
        help.setHeader(getText(R.string.pref_help));
        help.iconRes = R.drawable.ic_ip_act_help;
        HelpArticles callback = new HelpArticles(this, analytics);
        // Four sections, 0 to 3, each get their own sub-page, all from the same HelpArticles
        // callback.
        for (int section = 0; section < 4; section++) {
            PreferenceScreen page = new PreferenceScreen(this);
            new HelpDialogAction(callback, section).invoke(page);
            help.add(page);
        }
        return help;
    }

    public void open(PreferenceScreen page) {
        // Each call pushes, so a page opened twice takes two backs to leave.
        pages.push(page);
        setContentView(page.render());
    }

    /** The analytics switches; the advanced analytics' page holds the request for the data they hold. */
    private PreferenceScreen analyticsPage() {
        PreferenceScreen page = new PreferenceScreen(this);
        AnalyticsSettings settings = new AnalyticsSettings(host.prefs, analytics, this, LauncherApplication.get(ApiClient.class));
        // The home screen's tips: answering the advanced analytics' page settles its tip.
        ScreenController tips = new ScreenController((content, controller) -> DialogHelper.show(this, content), new PreferenceStore(host.prefs),
                LauncherApplication.get(AccountRepository.class));
        AnalyticsState state = new AnalyticsState(settings, tips, (ReportingSettings) analytics, new CategorizationPrefs(host.prefs), this);
        // AnalyticsConsentHandler adds the switches; only after that can the loop below find them
        // by key.
        new AnalyticsConsentHandler(state, 0).invoke(page);
        // Categorisation and the advanced analytics go on only through their pages: coming back, their switches show what is stored.
        for (PrefItem item : page.items) {
            if ("dralalio.launcher.key.PERMISSION_APP_CATEGORIZATION".equals(item.key)
                    || "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED".equals(item.key)) {
                // The lambda reads the preference on each call, so any later render shows the
                // current value. refresh redraws only pages that hold such items.
                item.stored = () -> host.prefs.getBoolean(item.key, false);
            }
        }
        return page;
    }

    /** Shows the page on top anew when it has switches that read what is stored. */
    public void refresh() {
        // An empty stack has nothing on screen to redraw.
        if (pages.isEmpty()) {
            return;
        }
        // One item with a stored reader is enough: the whole top page renders again once and the
        // loop stops.
        for (PrefItem item : pages.peek().items) {
            if (item.stored != null) {
                setContentView(pages.peek().render());
                return;
            }
        }
    }

    /** Shows the page in place of the one on top. */
    public void reopen(PreferenceScreen page) {
        // The replaced page leaves the stack, so back goes to the page below it, not to the old
        // version.
        pages.pop();
        open(page);
    }

    @Override
    public void onBackPressed() {
        // A page that is not cancelable keeps back from doing anything.
        if (!pages.isEmpty() && !pages.peek().cancelable) {
            return;
        }
        pages.pop();
        // Popping the bottom page finishes the activity through the default back handling.
        // Otherwise the page below renders again and reads the stored values anew.
        if (pages.isEmpty()) {
            super.onBackPressed();
        } else {
            setContentView(pages.peek().render());
        }
    }
}
