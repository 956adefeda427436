package dralalio.launcher.icon.icon_pack.custom_icon;

/** A permission that the backend grants for a sync token. */
public enum PermissionType {
    /**
     * hasPermission matches this name, so renaming it changes what grants it.
     */
    CUSTOM_ICONS
}
