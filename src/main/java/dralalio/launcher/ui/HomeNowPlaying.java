package dralalio.launcher.ui;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import app.backup.BaseItem;
import app.backup.ComponentImpl;
import app.backup.ItemHost;
import app.backup.ItemHostImpl;
import app.backup.NowPlayingItem;
import app.backup.PlaybackRepository;
import app.backup.PlaybackSession;
import app.backup.RootNode;
import app.backup.RouterImpl;
import app.backup.ScreenItem;
import app.backup.SessionPolicy;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.theming.ThemePaletteHost;

/**
 * The home screen's now-playing row: the active media session that the notification listener's
 * component may see (without notification access there is none), with its controls.
 */
final class HomeNowPlaying implements MediaSessionManager.OnActiveSessionsChangedListener {
    private final Context context;
    private final CoroutineScope scope;
    private final MediaSessionManager sessions;
    private final ThemePaletteHost palette;
    final RootNode root;

    HomeNowPlaying(Context context, RecyclerView list, CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
        this.root = new RootNode(new ScreenItem(new ItemHost(new ItemHostImpl(), scope)));
        this.palette = new ThemePaletteHost(context);
        this.sessions = context.getSystemService(MediaSessionManager.class);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(root.adapter);
        ComponentName listener = new ComponentName(context, NotificationListener.class);
        try {
            sessions.addOnActiveSessionsChangedListener(this, listener);
            onActiveSessionsChanged(sessions.getActiveSessions(listener));
        } catch (SecurityException e) {
            // no notification access
        }
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        MediaController active = null;
        for (MediaController controller : controllers) {
            if (isActive(controller.getPlaybackState())) {
                active = controller;
            }
        }
        for (BaseItem item : root.items) {
            ((NowPlayingItem) item).mediaController.unregisterCallback(((NowPlayingItem) item).controllerCallback);
        }
        root.items.clear();
        if (active != null) {
            Notification notification = new Notification();
            for (StatusBarNotification sbn : NotificationListener.Companion.getShown().getValue()) {
                if (sbn.getPackageName().equals(active.getPackageName())) {
                    notification = sbn.getNotification();
                }
            }
            root.items.add(new NowPlayingItem(new PlaybackSession(active, 0, new SessionPolicy(active, notification)), root,
                    new ComponentImpl(), context, new RouterImpl(), palette, scope, new PlaybackRepository()));
        }
        root.adapter.notifyDataSetChanged();
    }

    /** The states that common/MediaUtils' session lookup counts as active: playing, seeking, buffering or skipping. */
    private static boolean isActive(PlaybackState state) {
        if (state == null) {
            return false;
        }
        switch (state.getState()) {
            case PlaybackState.STATE_PLAYING:
            case PlaybackState.STATE_FAST_FORWARDING:
            case PlaybackState.STATE_REWINDING:
            case PlaybackState.STATE_BUFFERING:
            case PlaybackState.STATE_SKIPPING_TO_PREVIOUS:
            case PlaybackState.STATE_SKIPPING_TO_NEXT:
            case PlaybackState.STATE_SKIPPING_TO_QUEUE_ITEM:
                return true;
            default:
                return false;
        }
    }

    void destroy() {
        sessions.removeOnActiveSessionsChangedListener(this);
    }
}
