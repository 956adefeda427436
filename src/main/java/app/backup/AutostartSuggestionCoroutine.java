/*
 * Works out on a coroutine which setup hints to show: exempting the app from battery optimization,
 * enabling an auto-start setting, both, or neither. invokeSuspend checks PowerManager on API 23
 * and up, then tests whether the intent from ColorUtils.getAutoStartIntent resolves to any
 * activity, and folds the two flags into one AutostartSuggestion value. create copies the captured
 * context into a fresh instance, and invoke runs create and then invokeSuspend.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AutostartSuggestionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public AutostartSuggestionCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AutostartSuggestionCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean suggestBatteryOptimization;
        boolean suggestAutoStart = false;
        ResultKt.throwOnFailure(result);
        Context context = this.context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Below API 23, or with no PowerManager, the battery hint is never suggested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            suggestBatteryOptimization = true;
        } else {
            suggestBatteryOptimization = false;
        }
        Intent autoStartIntent = ColorUtils.getAutoStartIntent();
        if (autoStartIntent != null) {
            try {
                // A non-empty result means some activity can handle the intent; any exception
                // while querying is swallowed and leaves auto-start unsuggested.
                if (!ActivityLauncher.queryIntentActivities(context.getPackageManager(), autoStartIntent, false, false, 6).isEmpty()) {
                    suggestAutoStart = true;
                }
            } catch (Exception e) {
            }
        }
        // Both flags give SUGGEST_BOTH, exactly one gives its own value, and neither gives
        // SUGGEST_NONE.
        return (!suggestBatteryOptimization || !suggestAutoStart) ? suggestBatteryOptimization ? AutostartSuggestion.SUGGEST_DISABLE_BATTERY_OPTIMIZATION : suggestAutoStart ? AutostartSuggestion.SUGGEST_ENABLE_AUTO_START : AutostartSuggestion.SUGGEST_NONE : AutostartSuggestion.SUGGEST_BOTH;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new AutostartSuggestionCoroutine(this.context, continuation);
    }
}
