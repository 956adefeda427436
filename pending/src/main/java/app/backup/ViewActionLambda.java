package app.backup;

import android.os.Bundle;
import android.view.View;

public final class ViewActionLambda extends LambdaBase implements QuadInvokable {
    public final int label;
    public final ActionHost host;

    public ViewActionLambda(ActionHost host, int i) {
        this.label = i;
        this.host = host;
        super(4);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The icon loader, view, item and bundle arguments are cast but not read.
        KotlinUnit unit = KotlinUnit.INSTANCE;
        IconLoader iconLoader = (IconLoader) obj;
        View view = (View) obj2;
        ItemInfo item = (ItemInfo) obj3;
        Bundle bundle = (Bundle) obj4;
        ActionHost host = this.host;
        // Every label value launches from host.source to host.target, and the lambda always
        // returns Unit.
        switch (this.label) {
            case 0:
                ActivityLauncher.launch(host.source, host.target);
                return unit;
            default:
                ActivityLauncher.launch(host.source, host.target);
                return unit;
        }
    }
}
