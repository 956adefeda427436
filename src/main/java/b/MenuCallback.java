package b;

/** Told when a panel's menu closes or one of its submenus opens. */
public interface MenuCallback {
    void onMenuClosed(ActionMenu menu, boolean allMenusClosed);

    /**
     * Return true when opening the submenu is handled here.
     */
    boolean onSubMenuOpened(ActionMenu menu);
}
