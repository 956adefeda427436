/*
 * Turns a two-argument Kotlin lambda call into one of three click actions picked by callId:
 * launching a ShowDialogBlock coroutine on the host scope, showing a dialog built around a
 * NavigateBlock, or launching a ReloadBlock coroutine.
 */
package app.backup;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class ClickActionLambda extends Lambda implements Function2 {

    // Selects which click action this instance performs.
    public final int callId;

    public final ActivityHost host;

    public final LauncherItem item;

    public ClickActionLambda(ActivityHost host, LauncherItem item, int callId) {

        // Arity two matches the Function2 contract.
        super(2);

        this.callId = callId;

        this.host = host;

        this.item = item;

    }

    public final void onViewClick(CoroutineScope scope, View view) {

        int i = this.callId;

        LauncherItem event = this.item;

        ActivityHost host = this.host;

        // Only 0 and 1 pick specific actions; every other value, negatives included, falls through
        // to the reload launch.
        switch (i) {

            case 0:

                CoroutineHelper.launch(host.scope, null, new ShowDialogBlock(host, event, null), 3);

                return;

            case 1:

                DialogHelper.show(host.context, new NavigateBlock(event, 3, host.target));

                return;

            default:

                CoroutineHelper.launch(host.scope, null, new ReloadBlock(host, event, null), 3);

                return;

        }

    }

    @Override

    public final Object invoke(Object obj, Object obj2) {

        Unit result = Unit.INSTANCE;

        // Each branch makes the same call, since onViewClick reads callId itself; the arguments
        // must be a CoroutineScope and a View, or the casts throw ClassCastException.
        switch (this.callId) {

            case 0:

                onViewClick((CoroutineScope) obj, (View) obj2);

                return result;

            case 1:

                onViewClick((CoroutineScope) obj, (View) obj2);

                return result;

            default:

                onViewClick((CoroutineScope) obj, (View) obj2);

                return result;

        }

    }

}
