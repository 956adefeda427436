/*
 * Inserts a list of shortcut entities into the Shortcut table through one compiled INSERT that is
 * reused for every row. Each entity's values are gathered in column order and bound according to
 * their Java type.
 */
package app.backup;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import dralalio.launcher.savesystem.Database;

/** Inserts Shortcut rows. */
public final class ShortcutInsertAdapter {
    private final Database db;

    public ShortcutInsertAdapter(Database db) {
        this.db = db;
    }

    public void insertAll(List<ShortcutEntity> entities) {
        // The 25 columns here must stay in the same order as the values array below, because
        // values are bound by position.
        SupportSQLiteStatement statement = db.compileStatement("INSERT INTO Shortcut (package_name, class_name, user, "
                + "shortcut_id, launch_intents, categories, label, original_label, normalized_label, section_label, flags, "
                + "original_icon, time_stamp, type, fallback_app_id, app_id, usage, icon_res, long_label, rank, "
                + "custom_icon_id, icon, icon_not_badged, original_icon_color, icon_color) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        for (ShortcutEntity e : entities) {
            statement.clearBindings();
            // The normalized label is stored as the text that NormalizedLabels.serialize makes of
            // it.
            Object[] values = {e.packageName, e.className, e.user, e.shortcutId, e.launchIntents, e.categories, e.label,
                    e.originalLabel, NormalizedLabels.serialize(e.normalizedLabel), e.sectionLabel, e.flags, e.originalIcon,
                    e.timeStamp, e.type, e.fallbackAppId, e.appId, e.usage, e.iconRes, e.longLabel, e.rank, e.customIconId,
                    e.icon, e.iconNotBadged, e.originalIconColor, e.iconColor};
            // SQLite parameters count from 1, so array index i binds to parameter i + 1.
            for (int i = 0; i < values.length; i++) {
                Object value = values[i];
                if (value == null) {
                    statement.bindNull(i + 1);
                } else if (value instanceof String) {
                    statement.bindString(i + 1, (String) value);
                } else if (value instanceof byte[]) {
                    statement.bindBlob(i + 1, (byte[]) value);
                } else {
                    // Any other value must be a Number and is widened to long; a Boolean here
                    // would throw ClassCastException.
                    statement.bindLong(i + 1, ((Number) value).longValue());
                }
            }
            statement.executeInsert();
        }
    }
}
