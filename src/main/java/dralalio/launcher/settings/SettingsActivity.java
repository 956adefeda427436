package dralalio.launcher.settings;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayDeque;

import app.backup.Analytics;
import app.backup.AppAvailabilityChecker;
import app.backup.CommunityPrefScreen;
import app.backup.EvaluationCallback;
import app.backup.EvaluationSource;
import app.backup.HelpDialogAction;
import app.backup.HomeScreenPreferences;
import app.backup.LoggedAnalytics;
import app.backup.PreferenceScreen;
import app.backup.SettingsHost;
import app.backup.SettingsStore;
import dralalio.launcher.R;

/**
 * The settings: a main page whose rows open the settings pages. A part adds its row in
 * {@link #addRows}; back returns to the previous page.
 */
public class SettingsActivity extends Activity implements EvaluationSource {
    private final ArrayDeque<PreferenceScreen> pages = new ArrayDeque<>();
    public Analytics analytics;
    public SettingsHost host;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new LoggedAnalytics();
        host = new SettingsHost(this, PreferenceManager.getDefaultSharedPreferences(this), analytics);
        PreferenceScreen main = new PreferenceScreen(this);
        main.setHeader(getText(R.string.pref_title));
        addRows(main);
        open(main);
    }

    private void addRows(PreferenceScreen main) {
        new CommunityPrefScreen(host, new SettingsStore(this), new AppAvailabilityChecker(this), this).createScreen(this, main);
        main.add(helpPage());
        main.add(homeWidgetPage());
    }

    private PreferenceScreen homeWidgetPage() {
        PreferenceScreen page = new PreferenceScreen(this);
        new HomeScreenPreferences(host, false).invoke(page);
        return page;
    }

    private PreferenceScreen helpPage() {
        PreferenceScreen help = new PreferenceScreen(this);
        help.setHeader(getText(R.string.pref_help));
        help.iconRes = R.drawable.ic_ip_act_help;
        EvaluationCallback callback = new EvaluationCallback(this, analytics);
        for (int section = 0; section < 4; section++) {
            PreferenceScreen page = new PreferenceScreen(this);
            new HelpDialogAction(callback, section).invoke(page);
            help.add(page);
        }
        return help;
    }

    public void open(PreferenceScreen page) {
        pages.push(page);
        setContentView(page.render());
    }

    @Override
    public void onBackPressed() {
        pages.pop();
        if (pages.isEmpty()) {
            super.onBackPressed();
        } else {
            setContentView(pages.peek().render());
        }
    }
}
