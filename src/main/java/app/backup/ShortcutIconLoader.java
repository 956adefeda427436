/*
 * Builds launcher icons for shortcuts from a URI, a label and an optional package name. loadIcon
 * first tries an android.resource URI (through loadFromResourceUri) or a content URI. If neither
 * gives an icon, it falls back to a one-letter text icon from the label and then to a generic link
 * icon. getIconColor reads a package's stored icon color for the current user from the Room
 * database, with the shortcut foreground color resource as fallback. createCommonIcon and
 * createActionIcon tint a drawable with that color against the shortcut background.
 */
package app.backup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import dralalio.launcher.R;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShortcutIconLoader {
    public static final ShortcutIconLoaderCompanion Companion = new ShortcutIconLoaderCompanion();
    public final Context context;
    public final Database database;
    public final UserScope userScope;

    public ShortcutIconLoader(Context context, Database database, UserScope userScope) {
        this.context = context;
        this.database = database;
        this.userScope = userScope;
    }

    public final StyledIcon createCommonIcon(Drawable drawable, String packageName) {
        // Mutating the wrapped drawable gives this icon its own state, so tinting it does not
        // change other users of the same drawable.
        Drawable mutate = DrawableCompat.wrap(drawable).mutate();
        Integer iconColor = getIconColor(packageName);
        Context context = this.context;
        int foreground = iconColor != null ? iconColor.intValue() : ColorResources.getColor(context, R.color.sesame_shortcut_foreground_color);
        int background = ColorResources.getColor(context, R.color.sesame_shortcut_background_color);
        // The foreground is passed through ColorUtils.ensureContrast against the background, with
        // a ratio argument of 2.0, before both go into the ColorStateValue.
        return new StyledIcon(mutate, new ColorStateValue(ColorUtils.ensureContrast(foreground, background, true, 2.0d), background), 0.0f, null, 12);
    }

    public static Drawable loadFromResourceUri(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if (authority == null) {
            return null;
        }
        int resourceId;
        Context packageContext = context;
        // Another package's resources need that package's context. If the package cannot be found,
        // the catch always throws, because the authority is already known to differ from this
        // app's package name.
        if (!Intrinsics.areEqual(authority, context.getPackageName())) {
            try {
                packageContext = context.createPackageContext(authority, 0);
            } catch (PackageManager.NameNotFoundException e) {
                if (!StringsKt.equals(authority, context.getPackageName(), false)) {
                    throw new IllegalArgumentException("Failed to obtain context or unrecognized Uri format for: " + uri, e);
                }
            }
        }
        Resources resources;
        int identifier;
        switch (uri.getPathSegments().size()) {
            case 1:
                List<String> pathSegments = uri.getPathSegments();
                try {
                    // A single segment that is not a number is rejected as an unrecognized format.
                    resourceId = Integer.parseInt(pathSegments.get(0));
                    break;
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Unrecognized Uri format: " + uri, e);
                }
            case 2:
                List<String> typeAndName = uri.getPathSegments();
                authority = uri.getAuthority();
                String type = typeAndName.get(0);
                String name = typeAndName.get(1);
                resources = packageContext.getResources();
                identifier = resources.getIdentifier(name, type, authority);
                // getIdentifier returns 0 when nothing matches, so the name is looked up again
                // among the framework's resources before giving up.
                if (identifier == 0) {
                    // Fall back to the framework's own resources
                    resources = Resources.getSystem();
                    identifier = resources.getIdentifier(name, type, "android");
                    if (identifier == 0) {
                        throw new IllegalArgumentException("Failed to find resource id for: " + uri);
                    }
                }
                resourceId = identifier;
                break;
            // A URI with zero segments, or more than two, is rejected.
            default:
                throw new IllegalArgumentException("Unrecognized Uri format: " + uri);
        }
        return ContextCompat.getDrawable(packageContext, resourceId);
    }

    /**
     * Returns the first icon that can be built: from the URI, then a letter from the label, then a
     * link glyph, so the result is never null.
     */
    public final Drawable loadIcon(Uri uri, String label, String iconColorArg) {
        Context context = this.context;
        ColorResources.getColor(context, R.color.sesame_shortcut_background_color);
        Drawable drawable = null;
        if (uri != null) {
            try {
                String scheme = uri.getScheme();
                if (scheme != null) {
                    // Dispatch is on the scheme's hash and is then confirmed with equals, so a
                    // string whose hash collides still yields no URI icon.
                    switch (scheme.hashCode()) {
                        case -368816979:
                            if (!scheme.equals("android.resource")) {
                                break;
                            }
                            Drawable resourceDrawable = loadFromResourceUri(context, uri);
                            if (resourceDrawable != null) {
                                // Without commonIcon=true the resource drawable is wrapped in a
                                // ScaledDrawable with factor 0.9166667; with it, the drawable is
                                // tinted like an action icon.
                                if (!uri.getBooleanQueryParameter("commonIcon", false)) {
                                    drawable = new ScaledDrawable(resourceDrawable, 0.9166667f);
                                    break;
                                } else {
                                    drawable = createCommonIcon(resourceDrawable, iconColorArg);
                                    break;
                                }
                            }
                            break;
                        case 951530617:
                            if (!scheme.equals("content")) {
                                break;
                            }
                            // Any exception or OutOfMemoryError while loading is caught below and
                            // leaves drawable null, so the fallbacks still run.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                            if (bitmap != null) {
                                drawable = new BitmapDrawable(context.getResources(), bitmap);
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }
        }
        if (drawable != null) {
            return drawable;
        }
        // The letter is drawn in the palette's content color over keyColor, which is the stored
        // package color if one exists.
        Character character = SingleCharacterParser.parseCharacter(label);
        if (character != null) {
            Integer iconColor = getIconColor(iconColorArg);
            int keyColor;
            if (iconColor != null) {
                keyColor = iconColor.intValue();
            } else {
                keyColor = ColorResources.getColor(context, R.color.sesame_shortcut_foreground_color);
            }
            KeyColorPalette colorPalette = new KeyColorPalette(keyColor);
            return new TextIcon(character.toString(), new ColorStateValue(colorPalette.getContentColor(), keyColor), null, false, 60);
        }
        Drawable linkDrawable = DrawableFactory.getDrawable(context, R.drawable.ic_unthemed_link_diagonal);
        return new StyledIcon(linkDrawable, new ColorStateValue(ColorResources.getColor(context, R.color.sesame_shortcut_foreground_color), ColorResources.getColor(context, R.color.sesame_shortcut_background_color)), 0.0f, null, 12);
    }

    /**
     * Returns null for a null package, no matching row, a NULL column, or a stored value of 0;
     * otherwise the first matching row's color.
     */
    public final Integer getIconColor(String packageName) {
        if (packageName == null) {
            return null;
        }
        AppDao appDao = this.database.appDao();
        // Uses the serial of the calling process's user, so only rows for this profile match.
        long userId = this.userScope.getSerial(android.os.Process.myUserHandle());
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT icon_color FROM App\n        WHERE package_name = (?)\n            AND user = (?)\n        LIMIT 1\n        ", 2);
        statement.bindString(1, packageName);
        statement.bindLong(2, userId);
        RoomDatabase sqlDatabase = this.database;
        // The query is blocking, so it must not run inside a suspending Room transaction.
        sqlDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(sqlDatabase, statement, false, null);
        try {
            Integer value = cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
            // A stored color of 0 counts as no color
            return (value == null || value.intValue() != 0) ? value : null;
        } finally {
            // Closing the cursor and releasing the pooled statement in finally happens even when
            // reading fails.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Only "email", "call" and "sms" are accepted, and any other action throws
     * SwitchCaseException. The package name only affects the tint.
     */
    public final StyledIcon createActionIcon(String action, String packageName) {
        int iconRes;
        switch (action) {
            case "email":
                iconRes = R.drawable.ic_unthemed_email;
                break;
            case "call":
                iconRes = R.drawable.ic_unthemed_calling;
                break;
            case "sms":
                iconRes = R.drawable.ic_ip_cat_text_messaging;
                break;
            default:
                throw new SwitchCaseException(action);
        }
        Context context = this.context;
        return createCommonIcon(DrawableFactory.getDrawable(context, iconRes), packageName);
    }
}
