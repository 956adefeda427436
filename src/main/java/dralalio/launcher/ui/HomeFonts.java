package dralalio.launcher.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import app.backup.FontImportConfig;
import app.backup.FontImporter;
import app.backup.FontManager;
import app.backup.LoggedAnalytics;
import app.backup.PendingInviteStatus;
import app.backup.ProgressSource;
import app.backup.RestartCallbacks;
import app.backup.ScaledFont;
import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The home screen's fonts: draws its text with the chosen font set and offers the font chooser
 * (the intent action {@link #ACTION_CHOOSE_FONT}, sent by the settings' "Font" row).
 */
public final class HomeFonts implements RestartCallbacks {

    public static final String ACTION_CHOOSE_FONT = "dralalio.launcher.action.CHOOSE_FONT";

    /** The font types of the chooser's built-in entries, in order; the entry after them adds a custom font. */
    private static final int[] BUILT_IN_TYPES = {0, 2, 3};

    private final Activity activity;

    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    final FontManager fontManager;

    private final FontImporter importer;

    private Dialog chooser;

    HomeFonts(final Activity activity) {
        this.activity = activity;
        final Context context = activity.getApplicationContext();
        // Pro state: unpaid
        fontManager = new FontManager(scope, context, PreferenceManager.getDefaultSharedPreferences(context), this,
                new ProgressSource(new PendingInviteStatus(false)), new LoggedAnalytics());
        importer = new FontImporter(fontManager, new FontImportConfig(activity));
        LauncherApplication.useFontManager(fontManager);
        restart(scope);
    }

    void onIntent(final Intent intent) {
        if (ACTION_CHOOSE_FONT.equals(intent.getAction())) {
            showChooser();
        }
    }

    private void showChooser() {
        final CharSequence[] items = {
                activity.getText(R.string.font_name_system),
                activity.getText(R.string.font_name_default_v2),
                activity.getText(R.string.font_name_classic),
                activity.getText(R.string.font_add_custom_font)
        };
        int checked = -1;
        for (int i = 0; i < BUILT_IN_TYPES.length; i++) {
            if (BUILT_IN_TYPES[i] == fontManager.getFontType()) {
                checked = i;
            }
        }
        chooser = new AlertDialog.Builder(activity)
                .setTitle(R.string.pref_font)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    if (which < BUILT_IN_TYPES.length) {
                        dialog.dismiss();
                        fontManager.saveFontType(BUILT_IN_TYPES[which]);
                        fontManager.restartApp();
                    } else {
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (s, continuation) -> importer.importFont(continuation));
                    }
                })
                .show();
    }

    @Override
    public void restart(final CoroutineScope scope) {
        final ScaledFont font = fontManager.fontSet.clockTypeface;
        final TextView clock = activity.findViewById(R.id.home_clock);
        clock.setTypeface(font.typeface);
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
        CoroutineScopeKt.cancel(scope, null);
    }
}
