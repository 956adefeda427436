package app.backup;

import dralalio.launcher.scrollbar.ScrollbarHandle;

/** The home screen's views that the theme colours. */
public final class HomeBinding {
    public final ScrollbarHandle scrollbarHandle;

    public HomeBinding(ScrollbarHandle scrollbarHandle) {
        this.scrollbarHandle = scrollbarHandle;
    }
}
