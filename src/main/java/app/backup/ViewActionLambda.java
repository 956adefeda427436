/*
 * Four-argument Kotlin lambda that casts its arguments to IconLoader, View, ItemInfo and Bundle,
 * ignores them, and calls ActivityLauncher.launch with the host's source and target.
 */
package app.backup;

import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class ViewActionLambda extends Lambda implements Function4 {
    public final int caseId;
    public final ActionHost host;

    public ViewActionLambda(ActionHost host, int caseId) {
        // Arity 4 matches the Function4 invoke signature.
        super(4);
        this.caseId = caseId;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Unit unit = Unit.INSTANCE;
        // Wrong argument types throw ClassCastException here, before any launch takes place.
        IconLoader iconLoader = (IconLoader) obj;
        View view = (View) obj2;
        ItemInfo item = (ItemInfo) obj3;
        Bundle bundle = (Bundle) obj4;
        ActionHost host = this.host;
        // Every caseId value launches from host.source to host.target, and the lambda always
        // returns Unit.
        switch (this.caseId) {
            case 0:
                ActivityLauncher.launch(host.source, host.target);
                return unit;
            default:
                ActivityLauncher.launch(host.source, host.target);
                return unit;
        }
    }
}
