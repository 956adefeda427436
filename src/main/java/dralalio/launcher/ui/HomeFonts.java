/*
 * Ties the home screen's text to a FontManager built on the application context and default
 * preferences, with this object as its RestartCallbacks. Construction registers the manager with
 * the application and applies the clock font at once through restart. An intent with
 * ACTION_CHOOSE_FONT opens a chooser page filled by DispatchLambda from the importer and the font
 * files found on disk; an import dismisses that chooser. destroy unregisters the manager and
 * cancels the scope it was given.
 */
package dralalio.launcher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.backup.Analytics;
import app.backup.AppComponent;
import app.backup.AuthorityValidator;
import app.backup.DialogHelper;
import app.backup.DispatchLambda;
import app.backup.FontImportConfig;
import app.backup.FontImporter;
import app.backup.FontManager;
import app.backup.FontPreferenceScreen;
import app.backup.RestartCallbacks;
import app.backup.ScaledFont;
import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The home screen's fonts: draws its text with the chosen font set and offers the font chooser
 * (the intent action {@link #ACTION_CHOOSE_FONT}, sent by the settings' "Font" row).
 */
public final class HomeFonts implements RestartCallbacks {

    public static final String ACTION_CHOOSE_FONT = "dralalio.launcher.action.CHOOSE_FONT";

    private final Activity activity;

    /**
     * The manager's own scope, alive until destroy cancels it.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    final FontManager fontManager;

    private final FontImporter importer;

    private Dialog chooser;

    /**
     * The activity's layout must already hold home_clock, since restart looks it up here and calls
     * setTypeface on it.
     */
    HomeFonts(final Activity activity) {
        this.activity = activity;
        final Context context = activity.getApplicationContext();
        fontManager = new FontManager(scope, context, PreferenceManager.getDefaultSharedPreferences(context), this,
                AppComponent.Companion.of(context).getBilling().getProState(), LauncherApplication.get(Analytics.class));
        importer = new FontImporter(fontManager, new FontImportConfig(activity));
        LauncherApplication.useFontManager(fontManager);
        restart(scope);
    }

    void onIntent(final Intent intent) {
        if (ACTION_CHOOSE_FONT.equals(intent.getAction())) {
            showChooser();
        }
    }

    /** The font chooser ({@code DispatchLambda}'s font page): the built-in fonts, the imported files and "Add custom font". */
    private void showChooser() {
        final List<File> files = new ArrayList<>();
        // Files come from both font directories; listFiles gives null for a missing or unreadable
        // directory, which is skipped, and the File::isFile filter leaves out subdirectories.
        for (File dir : new File[]{fontManager.fontsDir, fontManager.noBackupDir}) {
            File[] listed = dir.listFiles(File::isFile);
            if (listed != null) {
                files.addAll(Arrays.asList(listed));
            }
        }
        final FontPreferenceScreen page = new FontPreferenceScreen(activity);
        new DispatchLambda(importer, 1, files).invoke(page);
        // Kept so onFontImported can dismiss the chooser; each call lists the directories afresh.
        chooser = DialogHelper.showPage(activity, page);
    }

    @Override
    public void restart(final CoroutineScope scope) {
        final ScaledFont font = fontManager.fontSet.clockTypeface;
        final TextView clock = activity.findViewById(R.id.home_clock);
        clock.setTypeface(font.typeface);
        // The clock is 48sp scaled by the set's factor, e.g. a scale of 1.25 gives 60sp.
        clock.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48 * font.scale);
    }

    @Override
    public void onFontImported(final CoroutineScope scope) {
        chooser.dismiss();
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    void destroy() {
        AuthorityValidator.unregister(fontManager.settingsProvider, fontManager);
        // The scope is cancelled after unregistering, so the manager's pending work stops once it
        // is no longer registered.
        CoroutineScopeKt.cancel(scope, null);
    }
}
