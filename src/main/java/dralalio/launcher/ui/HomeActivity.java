/*
 * Runs the launcher's home screen. onCreate finds the views and builds the helper components
 * (fonts, weather, favorites, app list, now playing, search, music), handing each the one
 * coroutine scope it owns. Lifecycle callbacks drive those helpers: onStart and onStop start and
 * stop the music section, onResume re-applies the palette and refreshes weather and billing, and
 * onDestroy tears the helpers down before cancelling the scope. Changes of the window's system UI
 * flags fan out to a shared listener list. A result from the settings screen can recreate the
 * whole activity.
 */
package dralalio.launcher.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

import app.backup.AgendaPreviewHolder;
import app.backup.AgendaSheet;
import app.backup.DialogHelper;
import app.backup.DialogHost;
import app.backup.DispatchLambda;
import app.backup.AppComponent;
import app.backup.AppEntity;
import app.backup.AuthorityValidator;
import app.backup.BaseActivity;
import app.backup.CalculatorEvaluator;
import app.backup.ComponentImpl;
import app.backup.CoroutineHelper;
import app.backup.DelayedDotsContinuationKt;
import app.backup.DialogController;
import app.backup.ErrorReporter;
import app.backup.FirstStartDialog;
import app.backup.FirstStartParams;
import app.backup.FirstStartState;
import app.backup.HomeRecreateAction;
import app.backup.IconCacheProvider;
import app.backup.AppUpdateCheck;
import app.backup.InviteCheckKt;
import app.backup.LauncherPresenter;
import app.backup.Analytics;
import app.backup.PollingHost;
import app.backup.ProgressSource;
import app.backup.StartupReporter;
import app.backup.StartupRepository;
import app.backup.StartupStore;
import b.Repository;
import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;

/** The launcher's home screen: the activity that the system starts for HOME. */
public class HomeActivity extends BaseActivity implements PollingHost {
    /**
     * Marks the settings launch so onActivityResult can recognise its result.
     */
    private static final int REQUEST_SETTINGS = 1;
    /** Told of every change of the window's system UI flags. */
    public final List<View.OnSystemUiVisibilityChangeListener> systemUiVisibilityListeners = new ArrayList<>();
    /** True while a dialog covers the home screen. */
    public boolean dialogVisible;
    /** The search that the search component shows when the typed text names no route. */
    public app.backup.Action pendingSearch;
    /** The views that the theme's palette colours ({@code NavigateBlock} 1). */
    public dralalio.launcher.theming.BackgroundTintView backgroundTintView;
    public app.backup.HomeBinding binding;
    public com.google.android.material.floatingactionbutton.FloatingActionButton floatingButton;

    HomeFonts fonts;
    HomeAppList appList;
    HomeFavorites favorites;
    HomeWeather weather;
    HomeNowPlaying nowPlaying;
    HomeMusicSection music;

    /**
     * A main-thread scope with an ErrorReporter added to its context, shared by every helper
     * created in onCreate and cancelled in onDestroy.
     */
    private final CoroutineScope scope = CoroutineScopeKt.plus(CoroutineScopeKt.MainScope(), new ErrorReporter());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        backgroundTintView = findViewById(R.id.home_background);
        binding = new app.backup.HomeBinding(findViewById(R.id.home_scrollbar_handle));
        floatingButton = findViewById(R.id.home_settings);
        fonts = new HomeFonts(this);
        // The starting intent goes to the fonts here; later intents reach them through
        // onNewIntent.
        fonts.onIntent(getIntent());
        // Started for a result so that settings can ask, through onActivityResult, for the home
        // screen to be rebuilt.
        findViewById(R.id.home_settings).setOnClickListener(view -> startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS));
        // When the preference was never written, the clock is shown.
        boolean showClock = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dralalio.launcher.key.SHOW_CLOCK", true);
        findViewById(R.id.home_clock).setVisibility(showClock ? View.VISIBLE : View.GONE);
        findViewById(R.id.home_clock).setOnClickListener(view -> openAgenda());
        weather = new HomeWeather(findViewById(R.id.home_weather), scope);
        favorites = new HomeFavorites(this, findViewById(R.id.home_favorites), scope);
        appList = new HomeAppList(this, findViewById(R.id.home_app_list), scope);
        // The presenter is not kept in a field; it works through the activity, scope, repository,
        // app list and preferences it is given here.
        new LauncherPresenter(this, this, scope, null, new Repository(this), appList, PreferenceManager.getDefaultSharedPreferences(this),
                LauncherApplication.get(Analytics.class), null);
        nowPlaying = new HomeNowPlaying(this, findViewById(R.id.home_now_playing), scope);
        // Settings > Home screen > Media player
        boolean showMediaPlayer = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true);
        findViewById(R.id.home_now_playing).setVisibility(showMediaPlayer ? View.VISIBLE : View.GONE);
        showCalculatorResults(findViewById(R.id.search_field), findViewById(R.id.calculator_result));
        new HomeSearch(this, findViewById(R.id.search_field), findViewById(R.id.search_results), scope);
        // One window callback serves every listener in systemUiVisibilityListeners, so helpers add
        // themselves to the list instead of replacing the callback.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            // Iterates over a copy, so a listener may add or remove listeners during the dispatch
            // without breaking the loop.
            for (View.OnSystemUiVisibilityChangeListener listener : new ArrayList<>(systemUiVisibilityListeners)) {
                listener.onSystemUiVisibilityChange(visibility);
            }
        });
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        StartupStore store = new StartupStore(preferences);
        // The first-start dialog appears on every launch until the store records that the terms
        // were accepted.
        if (!store.isTermsAccepted()) {
            new FirstStartDialog(this, new FirstStartState(), new DialogController((ViewGroup) findViewById(android.R.id.content)),
                    new FirstStartParams(store, new StartupReporter(LauncherApplication.get(Analytics.class)), new StartupRepository(preferences)),
                    new ComponentImpl(), null);
        }
        InviteCheckKt.checkPendingInvite(this);
        AppUpdateCheck.start(this);
        music = new HomeMusicSection(this, findViewById(R.id.home_music_section), scope, new HomeTips(this, scope));
        // Each app list the adapter submits reaches the music section first, then the favorites
        // refresh, then the app list publishes it.
        appList.getAdapter().setOnSubmit(apps -> {
            music.setApps(apps);
            favorites.refresh();
            appList.publish(apps);
            return Unit.INSTANCE;
        });
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> DelayedDotsContinuationKt.DelayedDotsContinuation(this, continuation));
    }

    /** A tap on the clock opens the calendar's agenda; the first time, the calendar tip ({@code DispatchLambda} 5) comes first. */
    private void openAgenda() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        AgendaPreviewHolder preview = new AgendaPreviewHolder(this);
        AgendaSheet sheet = shown -> {
            try {
                startActivity(shown.agendaIntent());
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.error_app_not_available, Toast.LENGTH_SHORT).show();
            }
        };
        // The calendar tip stands between the tap and the agenda until CALENDAR_TIP_SHOWN is set.
        if (!preferences.getBoolean("dralalio.launcher.key.CALENDAR_TIP_SHOWN", false)) {
            DialogHost host = new DialogHost(null, null, null, null);
            DialogHelper.show(this, host, new DispatchLambda(preview, 5, sheet));
            // Stores the inverse of host.showAgain as read right after show returns; if showAgain
            // is true, false is stored and the tip comes again on the next tap.
            preferences.edit().putBoolean("dralalio.launcher.key.CALENDAR_TIP_SHOWN", !host.showAgain).apply();
        } else {
            // Once the tip has been marked shown, a tap opens the agenda straight away.
            sheet.open(preview);
        }
    }

    /** The home screen's coroutine scope; it ends with the activity. */
    public CoroutineScope getScope() {
        return scope;
    }

    /** The home screen's refresh: the app list's loads. */
    public Flow<List<AppEntity>> refreshState() {
        return appList.refreshState();
    }

    @Override
    public IconCacheProvider getCacheProvider() {
        return LauncherApplication.get(IconCacheProvider.class);
    }

    /** The home screen's Pro state: the one its fonts follow. */
    @Override
    public ProgressSource getProgressSource() {
        // The Pro state comes from the font manager's settings provider, so it is valid only after
        // onCreate has built the fonts.
        return fonts.fontManager.settingsProvider;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started here and stopped in onStop, so the music section listens only while the home
        // screen is visible.
        music.section.onStart();
        nowPlaying.listen();
    }

    @Override
    protected void onStop() {
        // Listening stops before the superclass runs its own stop handling.
        music.section.stopListening();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, so a theme colour picked in settings shows on return.
        HomePalette.apply(this);
        weather.update();
        // The Pro state follows billing's, refreshed as the Pro screen and the settings refresh it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, continuation) -> AppComponent.Companion.of(this).getBilling().refresh(continuation));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fonts.onIntent(intent);
    }

    @Override
    protected void onDestroy() {
        fonts.destroy();
        AuthorityValidator.unregister(getProgressSource(), music.section);
        appList.destroy();
        nowPlaying.destroy();
        // Cancels every coroutine still running in the scope, after the helpers that launched them
        // have been torn down.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    /** Brings the listeners in line with the window's current system UI flags. */
    public void updateSystemUi() {
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        // Unlike the window callback, this loop walks the live list, not a copy.
        for (View.OnSystemUiVisibilityChangeListener listener : systemUiVisibilityListeners) {
            listener.onSystemUiVisibilityChange(visibility);
        }
    }

    /** Settings ask for a new home screen when a change needs it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result the coroutine helper claims ends here, and the settings check below never sees
        // it.
        if (CoroutineHelper.deliverActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a settings result whose action equals RECREATE_HOME_ACTIVITY's name rebuilds the
        // screen; a null intent or any other action keeps the current one.
        if (requestCode == REQUEST_SETTINGS && data != null && HomeRecreateAction.RECREATE_HOME_ACTIVITY.name().equals(data.getAction())) {
            recreate();
        }
    }

    /** While the search text parses as an expression, its result shows under the field. */
    private void showCalculatorResults(EditText searchField, TextView resultView) {
        CalculatorEvaluator calculator = new CalculatorEvaluator(getApplicationContext());
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Evaluated after every edit of the field's text.
                String result = calculator.evaluate(text.toString());
                resultView.setText(result);
                // A null result hides the result line; any string, even an empty one, keeps it
                // shown.
                resultView.setVisibility(result == null ? View.GONE : View.VISIBLE);
            }
        });
    }
}
