package app.backup;

import android.content.Intent;

import dralalio.launcher.purchase.ui.PurchaseProActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A notice's button; id 9 opens the Pro screen from the Pro-feature notice. */
public final class ActionLambda implements Function0<Unit> {
    public final int id;
    public final Object target;

    public ActionLambda(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        ProFeatureHolder holder = (ProFeatureHolder) target;
        ActivityLauncher.launch(holder.context, new Intent(holder.context, PurchaseProActivity.class));
        return Unit.INSTANCE;
    }
}
