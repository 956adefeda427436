/*
 * Shows player apps in a list while BluetoothAudioSection offers audio devices. setApps rebuilds
 * registry.mediaApps from the app list, taking apps with the 16 bit set or in the audio category,
 * and reports the new list through the shared SectionScope's ChangeNotifier. This object is
 * registered on that notifier, and onDeviceListChanged rebuilds the RootNode's rows from the
 * section's devices and refreshes the adapter bound to the RecyclerView.
 */
package dralalio.launcher.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import app.backup.AppEntity;
import app.backup.AppItem;
import app.backup.BaseItem;
import app.backup.BluetoothAudioSection;
import app.backup.ChangeNotifier;
import app.backup.ComponentImpl;
import app.backup.DeviceMatcher;
import app.backup.EventDispatcher;
import app.backup.FeatureFlagsImpl;
import app.backup.FlagSource;
import app.backup.ItemHost;
import app.backup.NotificationFinder;
import app.backup.LauncherItem;
import app.backup.NodeRegistry;
import app.backup.PendingInviteStatus;
import app.backup.PermissionCheckerImpl;
import app.backup.ProductCatalog;
import app.backup.PromptHandler;
import app.backup.PromptHost;
import app.backup.RootNode;
import app.backup.ScreenItem;
import app.backup.SectionScope;
import app.backup.ServiceSource;
import dralalio.launcher.theming.ThemeManager;

/**
 * The home screen's music section: the player apps (audio apps and apps flagged 16) while headphones
 * or a Bluetooth audio device are connected, as {@link BluetoothAudioSection} decides.
 */
final class HomeMusicSection implements ServiceSource {
    private final Context context;
    private final RootNode root;
    /**
     * Shared with the section, which reads mediaApps; setApps rewrites it in place.
     */
    private final NodeRegistry registry = new NodeRegistry();
    private final SectionScope sections = new SectionScope(new ChangeNotifier());
    final BluetoothAudioSection section;

    HomeMusicSection(HomeActivity activity, RecyclerView list, CoroutineScope scope, EventDispatcher dispatcher) {
        this.context = activity;
        this.root = new RootNode(new ScreenItem(new ItemHost(new NotificationFinder(), scope)));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(root.adapter);
        // Registered before the section is built, so every change the notifier sends from then on
        // reaches this object.
        sections.changeNotifier.registerListener(this);
        section = new BluetoothAudioSection(root, registry, sections, activity, scope, activity.getProgressSource(),
                new ProductCatalog(new FlagSource(activity)), new PermissionCheckerImpl(activity), sections, new ComponentImpl(),
                new PromptHandler(new PromptHost(activity, scope)), new FeatureFlagsImpl(PreferenceManager.getDefaultSharedPreferences(activity)),
                dispatcher, new DeviceMatcher(new ThemeManager(activity)));
    }

    /** The app list's rows: the player apps among them are the section's. */
    void setApps(List<? extends AppEntity> apps) {
        // Cleared first, so each call replaces the whole set and an app missing from the new list
        // drops out.
        registry.mediaApps.clear();
        for (AppEntity app : apps) {
            AppItem item = AppItem.of(context, app);
            // The same test HomeAppOptions uses to mark a player.
            if ((item.flags & 16L) != 0 || isAudioApp(app)) {
                registry.mediaApps.add(item);
            }
        }
        // The registry's own list is passed, not a copy.
        sections.changeNotifier.notifyChanged(registry.mediaApps);
    }

    private boolean isAudioApp(AppEntity app) {
        try {
            // A package that cannot be found is no audio app, so it counts only through the 16
            // bit.
            return context.getPackageManager().getApplicationInfo(app.appKey.packageName, 0).category == ApplicationInfo.CATEGORY_AUDIO;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDeviceListChanged(Object changes) {
        // Rows are rebuilt from scratch; a device whose session comes back null gets no row, so
        // there can be fewer rows than devices.
        root.items.clear();
        for (LauncherItem item : section.getDevices()) {
            BaseItem row = section.createDeviceSession(item);
            if (row != null) {
                root.items.add(row);
            }
        }
        root.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingsChanged(PendingInviteStatus result) {
    }
}
