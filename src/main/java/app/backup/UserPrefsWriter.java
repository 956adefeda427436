/*
 * A set of static helpers. Theme checks read style attributes and throw IllegalArgumentException
 * when the app theme lacks what a component needs. Resource name lookups fall back to fixed
 * strings, and SKU strings are parsed into a type and period. Drawable tint and layout-direction
 * helpers use reflection below API 23, along with argument checks and sorted-array binary
 * searches. obtainCheckedAttributes runs checkCompatibleTheme and then checkTextAppearance before
 * handing back the attributes. The four static reflection fields are shared by every caller of the
 * layout-direction methods. createClient is the only abstract member.
 */
package app.backup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import dralalio.launcher.R;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public abstract class UserPrefsWriter {
    /**
     * Zero-length arrays cannot be modified, so one shared instance of each type can be reused
     * anywhere.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final long[] EMPTY_LONG_ARRAY = new long[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * checkCompatibleTheme checks APPCOMPAT_THEME_ATTRS against Theme.AppCompat and
     * MATERIAL_THEME_ATTRS against Theme.MaterialComponents.
     */
    public static final int[] APPCOMPAT_THEME_ATTRS = new int[] {R.attr.colorPrimary};
    public static final int[] MATERIAL_THEME_ATTRS = new int[] {R.attr.colorPrimaryVariant};
    public static final void showTileIconPreview(DialogLauncher launcher, TileHandler handler, TileListener listener) {
        // The callback is built from the handler, the listener and the constant 6.
        launcher.show(R.layout.dialog_tile_icon_preview_carousel, new TileIconPreviewCallback(handler, 6, listener));
    }

    public static void logCallerLocation() {
        // Frame 1 of a fresh Throwable's stack trace belongs to the method that called this one.
        StackTraceElement element = new Throwable().getStackTrace()[1];
        element.getFileName();
        element.getLineNumber();
    }

    public static void logCallerMethodName() {
        // Uses the same frame lookup as logCallerLocation and also reads the caller's method name.
        StackTraceElement element = new Throwable().getStackTrace()[1];
        element.getFileName();
        element.getLineNumber();
        element.getMethodName();
    }

    public static void checkCompatibleTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, ThemeAttrs.ENFORCEMENT_ATTRS, defStyleAttr, defStyleRes);
        // Index 1 of ENFORCEMENT_ATTRS turns on the Material check, and it defaults to false when
        // unset.
        boolean enforceMaterialTheme = array.getBoolean(1, false);
        array.recycle();
        if (enforceMaterialTheme) {
            TypedValue typedValue = new TypedValue();
            // a boolean attribute with data 0 is set to false
            if (!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, typedValue, true)
                    || (typedValue.type == TypedValue.TYPE_INT_BOOLEAN && typedValue.data == 0)) {
                // This is reached when isMaterialTheme is missing from the theme or resolves to a
                // boolean false. A theme that sets it true skips this check.
                checkAppTheme(context, MATERIAL_THEME_ATTRS, "Theme.MaterialComponents");
            }
        }
        // This runs whatever the Material outcome was, so every caller needs colorPrimary in its
        // theme.
        checkAppTheme(context, APPCOMPAT_THEME_ATTRS, "Theme.AppCompat");
    }

    public static TypedArray obtainCheckedAttributes(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes, int... textAppearanceIndices) {
        // Either check can throw before any array is obtained. The returned TypedArray belongs to
        // the caller, who should recycle it.
        checkCompatibleTheme(context, attrs, defStyleAttr, defStyleRes);
        checkTextAppearance(context, attrs, styleable, defStyleAttr, defStyleRes, textAppearanceIndices);
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            // Thrown with no message. Use checkArgumentWithMessage when the reason should be
            // reported.
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNonNegative(int value) {
        // Zero passes, and only negative values throw.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireNonNullWithMessage(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkAppTheme(Context context, int[] themeAttrs, String themeName) {
        // Checks every attribute in themeArrays order and throws at the first missing one. For
        // example, a theme without colorPrimary fails with APPCOMPAT_THEME_ATTRS, and the message
        // is built from themeName.
        TypedArray array = context.obtainStyledAttributes(themeAttrs);
        boolean hasValue;
        for (int j = 0; j < themeAttrs.length; j++) {
            hasValue = array.hasValue(j);
            if (!hasValue) {
                // The array is recycled before throwing so that the error path does not leak it.
                array.recycle();
                throw new IllegalArgumentException(PendingKeys.concat("The style on this component requires your app theme to be ", themeName, " (or a descendant)."));
            }
        }
        array.recycle();
    }

    public static void checkTextAppearance(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes, int... textAppearanceIndices) {
        TypedArray themeArray;
        boolean enforceTextAppearance;
        themeArray = context.obtainStyledAttributes(attrs, ThemeAttrs.ENFORCEMENT_ATTRS, defStyleAttr, defStyleRes);
        // Index 2 of ENFORCEMENT_ATTRS enables this check. When it is false, the array is recycled
        // and nothing is validated.
        enforceTextAppearance = themeArray.getBoolean(2, false);
        if (!enforceTextAppearance) {
            themeArray.recycle();
        } else {
            boolean valid = true;
            // When explicit indices are given, each named styleable attribute must resolve to a
            // resource id, and a default of -1 marks one as missing. For example, indices {3, 5}
            // with 5 unset set valid to false and stop at 5.
            if (textAppearanceIndices.length != 0) {
                TypedArray styledArray = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
                int[] indices = textAppearanceIndices;
                int length = textAppearanceIndices.length;
                int k;
                for (k = 0; k < length; k++) {
                    int index = indices[k];
                    if (styledArray.getResourceId(index, -1) == -1) {
                        valid = false;
                        // The array is recycled here before breaking. The valid-only recycle below
                        // covers the other path, so styledArray is recycled exactly once either
                        // way.
                        styledArray.recycle();
                        break;
                    }
                }
                if (valid) {
                    styledArray.recycle();
                }
            } else {
                // With no indices, index 0 of ENFORCEMENT_ATTRS serves as the text appearance that
                // must be set.
                if (themeArray.getResourceId(0, -1) == -1) {
                    valid = false;
                }
            }
            // themeArray is recycled before any throw, on both branches.
            themeArray.recycle();
            if (!valid) {
                throw new IllegalArgumentException("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
            }
        }
    }

    public static String getResourceEntryNameOrUnknown(Context context, int id) {
        try {
            String entryName = "UNKNOWN";
            // An id of -1 yields UNKNOWN without any lookup. Any lookup exception instead yields
            // the id appended to "?".
            if (id != -1) {
                Resources resources = context.getResources();
                entryName = resources.getResourceEntryName(id);
            }
            return entryName;
        } catch (Exception e) {
            return PendingKeys.appendInt("?", id);
        }
    }

    /**
     * Unlike getResourceEntryNameOrUnknown, this does not catch, so an id that is neither -1 nor a real
     * resource throws.
     */
    public static String getResourceEntryNameOrUndefined(int id, ResourceHost host) {
        // An id of -1 maps to UNDEFINED before any lookup is attempted.
        return id == -1 ? "UNDEFINED" : host.getContext().getResources().getResourceEntryName(id);
    }

    public static String getViewResourceName(View view) {
        try {
            // Any lookup exception, such as for a view id that names no resource, yields UNKNOWN.
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public static int resolveThemeAnimationResId(Context context, int resId) {
        // Treats resId as an attribute of the platform Animation.Activity style and returns the
        // resource it points to, or -1 when the style does not set it.
        TypedArray array = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] {resId});
        int resourceId = array.getResourceId(0, -1);
        array.recycle();
        return resourceId;
    }

    public abstract Api.Client createClient(Context context, Looper looper, Object cc, GoogleApiClient.ConnectionCallbacks connectionCallbacks, ClientSettings cs, GoogleApiClient.OnConnectionFailedListener connectionFailedListener);

    public static boolean isSubscriptionSku(String sku) {
        // Returns true only when parseSkuType classes the SKU as 2.
        int parseSkuType = parseSkuType(sku);
        return parseSkuType == 2;
    }

    // 0 = not a pro SKU, 1 = in-app purchase, 2 = subscription
    public static int parseSkuType(String sku) {
        // Splits on "." and requires at least four parts, with part 2 equal to "pro" and part 1
        // equal to "iap" or "sub". For example, a.sub.pro.monthly returns 2, a.iap.pro.x returns
        // 1, and a.sub.basic.x returns 0.
        List<String> parseSku_List = StringSplitter.split(sku, new String[] {"."});
        if (parseSku_List.size() < 4) {
            return 0;
        } else if (!InviteCodeComparer.areEqual(parseSku_List.get(2), "pro")) {
            return 0;
        } else {
            String third = parseSku_List.get(1);
            boolean isIap = InviteCodeComparer.areEqual(third, "iap");
            if (isIap) {
                return 1;
            }
            boolean isSub = InviteCodeComparer.areEqual(third, "sub");
            if (isSub) {
                return 2;
            }
        }
        return 0;
    }

    public static final SubscriptionPeriod parseSubscriptionPeriod(String sku) {
        int parseSkuType = parseSkuType(sku);
        // A nonzero type guarantees at least four parts, so get(3) below cannot go out of range.
        if (parseSkuType == 0) {
            return null;
        } else {
            List<String> parseSku_List = StringSplitter.split(sku, new String[] {"."});
            String third = parseSku_List.get(3);
            int hash = third.hashCode();
            // Each hash test is followed by equals against a literal, so only the exact words
            // monthly, lifetime or yearly match. Any other word returns null.
            if (hash != -734561654) {
                if (hash != 960570313) {
                    if (hash == 1236635661 && third.equals("monthly")) {
                        return SubscriptionPeriod.MONTHLY;
                    }
                } else if (third.equals("lifetime")) {
                    return SubscriptionPeriod.LIFETIME;
                }
            } else if (third.equals("yearly")) {
                return SubscriptionPeriod.YEARLY;
            }

            return null;
        }
    }

    public static String getTitleOrDescription(TitledItem item) {
        String value = "";
        // A non-null title wins. A title whose toString is null falls through to the description,
        // and the result is "" when both are null.
        CharSequence charSequence = item.getTitle();
        if (charSequence != null) {
            String toString = charSequence.toString();
            if (toString != null){
                return toString;
            }
        }
        charSequence = item.getDescription();
        if (charSequence != null) {
            value = charSequence.toString();
        }
        return value;
    }

    public static Drawable wrapDrawableCompat(Drawable drawable) {
        // API 23 and later, or a drawable that is already a TintableDrawable, come back unchanged.
        // Otherwise the drawable is wrapped in TintWrapperDrawable.
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        }
        if (drawable instanceof TintableDrawable) {
            return drawable;
        }
        TintWrapperDrawable wrapper = new TintWrapperDrawable(drawable);
        try {
                // The isProjected lookup is cached in a static shared by all wrappers. A failed
                // lookup leaves it null, so the next call tries again.
                if (TintWrapperDrawable.isProjectedMethod == null) {
                    TintWrapperDrawable.isProjectedMethod = Drawable.class.getDeclaredMethod("isProjected");
                }
        } catch (Exception ignored) {
        }
            return wrapper;
    }

    public static void setTint(Drawable drawable, int tint) {
        // These three tint setters delegate to DrawableHelper without adding checks of their own.
        DrawableHelper.setTint(drawable, tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList tintList) {
        DrawableHelper.setTintList(drawable, tintList);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        DrawableHelper.setTintMode(drawable, mode);
    }

    public static int getLayoutDirection(Drawable drawable) {
        // API 23 and later go through DrawableApi23. Otherwise the result comes from a reflected
        // call, and 0 is returned when the method is absent or the call fails.
        if (Build.VERSION.SDK_INT >= 23) {
            return DrawableApi23.getLayoutDirection(drawable);
        }
        // before API 23 the method is hidden, so it is looked up once by reflection
        if (!getLayoutDirectionLookedUp) {
            try {
                getLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection");
                getLayoutDirectionMethod.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
            }
            // The flag is set even when the lookup fails, so a missing method is searched for only
            // once.
            getLayoutDirectionLookedUp = true;
        }
        Method method = getLayoutDirectionMethod;
        if (method != null) {
            try {
                return (Integer) method.invoke(drawable);
            } catch (Exception ignored) {
                // A failed invoke drops the cached method. Because the flag stays true, later
                // calls return 0 without retrying the lookup.
                getLayoutDirectionMethod = null;
                return 0;
            }
        }
        return 0;
    }

    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        // Returns true only when the direction was applied, either through DrawableApi23 or
        // through a reflected invoke that did not throw.
        if (Build.VERSION.SDK_INT >= 23) {
            return DrawableApi23.setLayoutDirection(drawable, layoutDirection);
        }
        // before API 23 the method is hidden, so it is looked up once by reflection
        if (!setLayoutDirectionLookedUp) {
            try {
                setLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", Integer.TYPE);
                setLayoutDirectionMethod.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
            }
            // Set even on failure, so the lookup runs at most once, as in getLayoutDirection.
            setLayoutDirectionLookedUp = true;
        }
        if (setLayoutDirectionMethod == null) {
            return false;
        }
        try {
            setLayoutDirectionMethod.invoke(drawable, new Object[]{Integer.valueOf(layoutDirection)});
        } catch (Exception ignored) {
            // Clearing the method makes later calls return false without another lookup.
            setLayoutDirectionMethod = null;
            return false;
            }
        return true;
        }

    /**
     * Each flag and Method pair works together: the flag records that the lookup ran, and the
     * Method is null when the lookup failed or a later invoke threw.
     */
    public static boolean getLayoutDirectionLookedUp;

    public static Method getLayoutDirectionMethod;

    public static boolean setLayoutDirectionLookedUp;

    public static Method setLayoutDirectionMethod;

    public static void clearColorFilterRecursive(Drawable drawable) {
        // Below API 23, the filter is cleared on this drawable and then on its inset, wrapped and
        // container children. On API 23 and later, only the top drawable is cleared.
        if (Build.VERSION.SDK_INT < 23) {
            drawable.clearColorFilter();
            if (drawable instanceof InsetDrawable) {
                InsetDrawable insetDrawable = (InsetDrawable) drawable;
                clearColorFilterRecursive(DrawableStateHelper.getDrawable(insetDrawable));
            } else if (drawable instanceof WrapsDrawable) {
                clearColorFilterRecursive(((WrappingDrawable) drawable).wrapped);
            } else if (drawable instanceof DrawableContainer) {
                // Container children are read from the container's constant state, and null
                // children are skipped.
                DrawableContainer.DrawableContainerState state = (DrawableContainer.DrawableContainerState) ((DrawableContainer) drawable).getConstantState();
                if (state != null) {
                    int count = state.getChildCount();
                    for (int i = 0; i < count; i++) {
                        Drawable child = DrawableStateHelper.getChild(state, i);
                        if (child != null) {
                            clearColorFilterRecursive(child);
                        }
                    }
                }
            }
            return;
        }
        drawable.clearColorFilter();
    }

    public static final boolean isNonSafeHttpMethod(String method) {
        // Returns true for any method other than GET or HEAD, so POST, PUT and DELETE all give
        // true.
        return !InviteCodeComparer.areEqual(method, "GET") && !InviteCodeComparer.areEqual(method, "HEAD");
    }

    public static DataNode combineDataByKeys(DataNode first, String[] keys, Map data) {
        // Without a first node, null keys give null and one key returns the mapped node itself,
        // not a copy. Several keys are merged into a fresh DataNode.
        if (first == null) {
            if (keys == null) {
                return null;
            }
            if (keys.length == 1) {
                return (DataNode) data.get(keys[0]);
            } else {
                if (keys.length > 1) {
                    first = new DataNode();
                    for (String key : keys) {
                        first.merge((DataNode) data.get(key));
                    }
                    return first;
                }
            }
        } else {
            // With a first node, each mapped value is merged into it in key order. Null or empty
            // keys return it unchanged.
            if (keys == null || keys.length != 1) {
                if (keys != null && keys.length > 1) {
                    for (String key : keys) {
                        DataNode value = (DataNode) data.get(key);
                        first.merge(value);
                    }
                }
            } else {
                first.merge((DataNode) data.get(keys[0]));
            }
        }
        return first;
    }

    public static void addNameToBundle(Analytics analytics, String name) {
        Bundle bundle = new Bundle();
        // Any Analytics that is not a ReportingSettings throws ClassCastException here.
        ReportingSettings reportingSettings = (ReportingSettings) analytics;
        reportingSettings.putName(bundle, name);
    }

    // returns the index of value, or the bitwise complement of its insertion point
    public static final int binarySearchInts(int size, int value, int[] array) {
        // Only the first size elements are searched, and they must be sorted ascending. low + high
        // >>> 1 parses as (low + high) >>> 1, so a sum that overflows int still gives the right
        // midpoint. For {2, 5, 9} with value 7, mid 1 sets low to 2, then mid 2 sets high to 1,
        // and the result is ~2 = -3.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            // At this point midValue is at least value, so this test means equality. With
            // duplicates, any matching index may be returned.
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    // returns the index of value, or the bitwise complement of its insertion point
    public static final int binarySearchLongs(long[] array, int size, long value) {
        // This is the same search over longs, though array comes first in the parameters. For {10,
        // 20} with value 20, mid 0 sets low to 1, and mid 1 matches and returns 1.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }
}
