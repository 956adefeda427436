package b;

import android.view.Menu;

/** A panel's menu. */
public interface ActionMenu extends Menu {
}
