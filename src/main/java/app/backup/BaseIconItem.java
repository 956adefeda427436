package app.backup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.View;

/** A home list row of an app with an icon: its label; a tap starts the app. */
public abstract class BaseIconItem extends BaseItem {
    /**
     * Equal to the row's id only when a subclass passes it so; getLayoutType returns this field,
     * not the id.
     */
    public final int layoutType;
    public final int position;
    public final LauncherItem item;

    protected BaseIconItem(int id, int layoutType, int position, LauncherItem item) {
        super(id);
        this.layoutType = layoutType;
        this.position = position;
        this.item = item;
    }

    @Override
    public void bind(ItemHolder holder) {
        // The holder must be an IconViewHolder, or the cast throws ClassCastException.
        IconViewHolder h = (IconViewHolder) holder;
        h.item = item;
        h.label.setText(item.label);
    }

    @Override
    public void onClick(ItemTarget target, ItemHolder holder, View view) {
        // Only an AppItem can be launched; any other item throws ClassCastException here.
        launch(((AppItem) item).app, view);
    }

    /** Starts the app's activity from the tapped view; another profile's app starts in its profile, through LauncherApps. */
    public static void launch(AppEntity app, View view) {
        UserHandle user = profile(view.getContext(), app);
        // A plain intent starts activities in this app's own user, so another profile's app goes
        // through LauncherApps.
        if (!user.equals(Process.myUserHandle())) {
            view.getContext().getSystemService(LauncherApps.class).startMainActivity(
                    new ComponentName(app.appKey.packageName, app.className), user, null, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app.appKey.packageName, app.className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        new ViewActionLambda(new ActionHost(view.getContext(), intent), 0).invoke(null, view, app, null);
    }

    /** The profile the app is of (its serial number is {@link AppEntity#user}); the user's own when the serial names none. */
    public static UserHandle profile(Context context, AppEntity app) {
        UserHandle user = context.getSystemService(UserManager.class).getUserForSerialNumber(app.user);
        // A serial that names no user, such as a removed profile's, falls back to this app's own
        // user.
        return user != null ? user : Process.myUserHandle();
    }

    @Override
    public boolean onLongClick(LongClickTarget target, ItemHolder holder, View view) {
        // False leaves the long press unconsumed.
        return false;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLayoutType() {
        return layoutType;
    }

    @Override
    public boolean isSelectable() {
        // Unlike the base row, icon rows can be selected.
        return true;
    }

    @Override
    public boolean subscribeToListener(int controllerId) {
        return false;
    }
}
