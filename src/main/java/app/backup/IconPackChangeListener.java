package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Closing the progress dialog of an icon pack change: the change is recorded as done for the pack. */
public final class IconPackChangeListener implements Function2<Object, Object, Object> {
    private final IconPackState state;
    private final String iconPackPackage;

    public IconPackChangeListener(IconPackState state, String iconPackPackage, Object continuation) {
        this.state = state;
        this.iconPackPackage = iconPackPackage;
    }

    /**
     * Each call stores the pack's package under ICON_PACK_CHANGED, whatever the dialog and checked
     * values; apply writes in the background.
     */
    @Override
    public Object invoke(Object dialog, Object checked) {
        ((IconCacheProvider) state.repository).getPrefs().edit()
                .putString("dralalio.launcher.key.ICON_PACK_CHANGED", iconPackPackage).apply();
        return Unit.INSTANCE;
    }
}
