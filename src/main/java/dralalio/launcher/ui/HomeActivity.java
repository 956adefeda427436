package dralalio.launcher.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.backup.BaseActivity;
import app.backup.ComponentImpl;
import app.backup.DialogController;
import app.backup.FirstStartDialog;
import app.backup.FirstStartParams;
import app.backup.FirstStartState;
import app.backup.StartupReporter;
import app.backup.StartupRepository;
import app.backup.StartupStore;
import dralalio.launcher.R;

/** The launcher's home screen: the activity that the system starts for HOME. */
public class HomeActivity extends BaseActivity {
    /** Told of every change of the window's system UI flags. */
    public final List<View.OnSystemUiVisibilityChangeListener> systemUiVisibilityListeners = new ArrayList<>();
    /** True while a dialog covers the home screen. */
    public boolean dialogVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
            for (View.OnSystemUiVisibilityChangeListener listener : new ArrayList<>(systemUiVisibilityListeners)) {
                listener.onSystemUiVisibilityChange(visibility);
            }
        });
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        StartupStore store = new StartupStore(preferences);
        if (!store.isTermsAccepted()) {
            new FirstStartDialog(this, new FirstStartState(), new DialogController((ViewGroup) findViewById(android.R.id.content)),
                    new FirstStartParams(store, new StartupReporter(), new StartupRepository(preferences)), new ComponentImpl(), null);
        }
    }

    /** Brings the listeners in line with the window's current system UI flags. */
    public void updateSystemUi() {
        int visibility = getWindow().getDecorView().getSystemUiVisibility();
        for (View.OnSystemUiVisibilityChangeListener listener : systemUiVisibilityListeners) {
            listener.onSystemUiVisibilityChange(visibility);
        }
    }
}
