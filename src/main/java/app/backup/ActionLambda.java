/*
 * Dispatches on id. Id 8 casts target to ContactSearchHolder and requests READ_CONTACTS with
 * request code 0 from its context, which must be an Activity. Any other id casts target to
 * ProFeatureHolder and starts PurchaseProActivity.
 */
package app.backup;

import android.content.Intent;

import dralalio.launcher.purchase.ui.PurchaseProActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A notice's button: id 8 asks for the contacts permission, id 9 opens the Pro screen from the Pro-feature notice. */
public final class ActionLambda implements Function0<Unit> {
    public final int id;
    public final Object target;

    public ActionLambda(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        if (id == 8) {
            ((android.app.Activity) ((ContactSearchHolder) target).context).requestPermissions(
                    new String[]{android.Manifest.permission.READ_CONTACTS}, 0);
            return Unit.INSTANCE;
        }
        // Every id other than 8 lands here, not only 9, so target must then be a ProFeatureHolder.
        ProFeatureHolder holder = (ProFeatureHolder) target;
        ActivityLauncher.launch(holder.context, new Intent(holder.context, PurchaseProActivity.class));
        return Unit.INSTANCE;
    }
}
