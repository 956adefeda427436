/*
 * Keeps a view group's ViewOverlay together with an integer mode. Both switch branches fetch the
 * same overlay, so mode does not change what is kept.
 */
package app.backup;

import android.view.ViewGroup;
import android.view.ViewOverlay;

public final class OverlayHost {
    public final int mode;

    public final ViewOverlay overlay;

    public OverlayHost(ViewGroup host, int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 1:
                this.overlay = host.getOverlay();
                return;
            default:
                this.overlay = host.getOverlay();
                return;
        }
    }
}
