/*
 * Builds an AlertDialog titled from the factory's dialog config around the given view and shows
 * it. It runs the show task once the dialog appears and the cancel task when it is cancelled, then
 * returns the dialog already showing.
 */
package app.backup;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/** A menu's dialog: the config's title over the content; showing and cancelling run the factory's tasks. */
public final class DefaultManagedComponent implements ManagedComponent {
    public final ManagerFactoryBase factory;
    public final VersionProvider versionProvider;
    public final List dependencies;
    public final SwitchTask onCancel;
    public final ActivateFactoryTask onShow;
    public final CoroutineScope scope;

    public DefaultManagedComponent(ManagerFactoryBase factory, VersionProvider versionProvider, List dependencies, SwitchTask onCancel,
            ActivateFactoryTask onShow, CoroutineScope scope) {
        this.factory = factory;
        this.versionProvider = versionProvider;
        this.dependencies = dependencies;
        this.onCancel = onCancel;
        this.onShow = onShow;
        this.scope = scope;
    }

    @Override
    public AlertDialog show(View content) {
        AlertDialog dialog = new AlertDialog.Builder(factory.host.context).setTitle(factory.dialogConfig.title).setView(content).create();
        // Both listeners are set before show(), so the first showing already runs onShow; a plain
        // dismiss() runs neither task.
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnCancelListener(d -> onCancel.run());
        dialog.show();
        return dialog;
    }
}
