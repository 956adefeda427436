/*
 * Fills a pin request's preview text view with the label of the item being pinned. Kind 0 reads
 * the shortcut's short label. Any other kind loads the widget provider's label through the package
 * manager. The dialog argument is never read, and Unit is returned.
 */
package app.backup;

import android.content.pm.LauncherApps;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.shortcut.AddItemActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The pin request's preview: the shortcut's label (kind 0) or the widget's (kind 1). */
public final class PreviewLambda implements Function2<Object, Object, Object> {
    private final AddItemActivity activity;
    private final int kind;

    public PreviewLambda(AddItemActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view, Object dialog) {
        LauncherApps.PinItemRequest request = activity.pinItemRequest;
        // Only kind 0 takes the shortcut branch; every other value takes the widget branch.
        CharSequence label = kind == 0 ? request.getShortcutInfo().getShortLabel()
                : request.getAppWidgetProviderInfo(activity).loadLabel(activity.getPackageManager());
        ((TextView) view).setText(label);
        return Unit.INSTANCE;
    }
}
