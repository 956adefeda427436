package app.backup;

import dralalio.launcher.settings.SettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The edit button of the at-a-glance preview: opens the home widget page as seen from the home screen. */
public final class EditOptionsAction implements Function3<Object, Object, Object, Object> {
    private final SettingsHost host;

    public EditOptionsAction(SettingsHost host, Object continuation, int action) {
        this.host = host;
    }

    @Override
    public Object invoke(Object dialog, Object view, Object continuation) {
        // A new page is built and filled on every tap. host.context must be a SettingsActivity, or
        // the cast below throws ClassCastException.
        PreferenceScreen page = new PreferenceScreen(host.context);
        new HomeScreenPreferences(host, true).invoke(page);
        ((SettingsActivity) host.context).open(page);
        return Unit.INSTANCE;
    }
}
