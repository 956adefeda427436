/*
 * Runs as a coroutine body. create copies the captured page, host and selection into a fresh
 * instance for the new continuation, and invoke starts that instance at once. The body writes the
 * selected colour under the theme-colour-override key, then has the settings activity reopen the
 * page so the page shows the stored value.
 */
package app.backup;

import android.content.SharedPreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import dralalio.launcher.settings.SettingsActivity;

/** Stores the theme colour picked on the theme colour page and shows the page again with it. */
public final class SelectColorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    private final PreferenceScreen page;
    private final PromptHost host;
    private final ThemeSelection selection;

    public SelectColorLambda(PreferenceScreen page, PromptHost host, ThemeSelection selection, Continuation completion) {
        super(2, completion);
        this.page = page;
        this.host = host;
        this.selection = selection;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before anything is stored.
        ResultKt.throwOnFailure(result);
        ((SharedPreferences) host.preferences).edit().putInt("dralalio.launcher.key.THEME_COLOR_OVERRIDE", selection.selectedColor).apply();
        ((SettingsActivity) page.context).reopen(page);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SelectColorLambda) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new SelectColorLambda(page, host, selection, completion);
    }
}
