package app.backup;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.Collection;

public final class AutostartSuggestionCoroutine extends SuspendBlock implements BinaryBlock {
    public final Context context;

    public AutostartSuggestionCoroutine(Context context, Completion continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation builds a fresh coroutine for the given continuation and starts it with
        // an empty result.
        return ((AutostartSuggestionCoroutine) create((TaskScope) scope, (Completion) continuation)).invokeSuspend(EmptyResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean suggestBatteryOptimization;
        boolean suggestAutoStart = false;
        ResultUtils.throwOnFailure(result);
        Context context = this.context;
        Object systemService = context.getSystemService("power");
        PowerManager powerManager = (PowerManager) systemService;
        // Battery optimization exemption exists only from Android M; a missing PowerManager means
        // nothing is suggested for it.
        if (SdkChecks.isAtLeastM && powerManager != null && !PowerHelper.isIgnoringBatteryOptimizations(powerManager)) {
            suggestBatteryOptimization = true;
        } else {
            suggestBatteryOptimization = false;
        }
        Intent autoStartIntent = ColorUtils.getAutoStartIntent();
        if (autoStartIntent != null) {
            try {
                // Auto start is suggested only when some activity resolves the intent; a failing
                // query leaves the suggestion off.
                if (!((Collection) ActivityLauncher.queryIntentActivities(context.getPackageManager(), autoStartIntent, false, false, 6)).isEmpty()) {
                    suggestAutoStart = true;
                }
            } catch (Exception e) {
            }
        }
        // Both flags give SUGGEST_BOTH, one gives its single suggestion, neither gives
        // SUGGEST_NONE.
        return (!suggestBatteryOptimization || !suggestAutoStart) ? suggestBatteryOptimization ? AutostartSuggestion.SUGGEST_DISABLE_BATTERY_OPTIMIZATION : suggestAutoStart ? AutostartSuggestion.SUGGEST_ENABLE_AUTO_START : AutostartSuggestion.SUGGEST_NONE : AutostartSuggestion.SUGGEST_BOTH;
    }

    @Override
    public final Completion create(Object scope, Completion continuation) {
        return new AutostartSuggestionCoroutine(this.context, continuation);
    }
}
