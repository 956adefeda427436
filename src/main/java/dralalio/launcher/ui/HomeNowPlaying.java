package dralalio.launcher.ui;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import app.backup.BaseItem;
import app.backup.ComponentImpl;
import app.backup.ItemHost;
import app.backup.NotificationFinder;
import app.backup.ListenerRegistry;
import app.backup.NowPlayingItem;
import app.backup.PlaybackRepository;
import app.backup.PlaybackSession;
import app.backup.RootNode;
import app.backup.RouterImpl;
import app.backup.ScreenItem;
import app.backup.SessionPolicy;
import common.ActiveSession;
import common.MediaUtils;
import common.SelectionConfig;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.theming.ThemePaletteHost;

/**
 * The home screen's now-playing row: the active media session that the notification listener's
 * component may see (without notification access there is none), with its controls. The sessions are
 * kept at the listener, which picks one (MediaUtils.resolveActiveSession) and holds the one shown.
 */
final class HomeNowPlaying implements MediaSessionManager.OnActiveSessionsChangedListener {
    private final Context context;
    private final CoroutineScope scope;
    private final MediaSessionManager sessions;
    private final ThemePaletteHost palette;
    final RootNode root;
    /**
     * Guards against adding the sessions listener twice.
     */
    private boolean listening;

    HomeNowPlaying(Context context, RecyclerView list, CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
        this.root = new RootNode(new ScreenItem(new ItemHost(new NotificationFinder(), scope)));
        this.palette = new ThemePaletteHost(context);
        this.sessions = context.getSystemService(MediaSessionManager.class);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(root.adapter);
    }

    /** Follows the active sessions from the time notification access allows it (it may be granted while the home screen lives). */
    void listen() {
        if (listening) {
            return;
        }
        // The platform shows active sessions only to an enabled notification listener, so this
        // component names ours; without access it throws SecurityException.
        ComponentName listener = new ComponentName(context, NotificationListener.class);
        try {
            sessions.addOnActiveSessionsChangedListener(this, listener);
            // Set only once the add succeeds, so a later listen() tries again after access is
            // granted.
            listening = true;
            // The listener reports changes only, so the sessions already active are read once
            // here.
            onActiveSessionsChanged(sessions.getActiveSessions(listener));
        } catch (SecurityException e) {
            // no notification access
        }
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // With no connected listener nothing is resolved: the old row is removed and none is
        // shown.
        NotificationListener listener = ListenerRegistry.getListener();
        ActiveSession found = null;
        if (listener != null) {
            listener.sessionState.controllers = controllers;
            // the players whose sessions were handed to the listener come back only while they keep playing
            found = MediaUtils.resolveActiveSession(new SelectionConfig(listener.launcherState.packages));
        }
        MediaController active = found != null ? found.controller : null;
        // Old rows are unbound before the new one is added, so at most one session is shown.
        unbindAll();
        if (active != null) {
            // An empty notification stands in when the player shows none; otherwise the loop keeps
            // the session's own notification, or the last of the player's in the shown list.
            Notification notification = new Notification();
            for (StatusBarNotification sbn : NotificationListener.Companion.getShown().getValue()) {
                if (sbn.getPackageName().equals(active.getPackageName())) {
                    notification = sbn.getNotification();
                    // the session's own notification, else the player's latest
                    if (active.getSessionToken().equals(notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION))) {
                        break;
                    }
                }
            }
            PlaybackSession session = new PlaybackSession(active, 0, new SessionPolicy(active, notification));
            // listener is not null here: a session is found only through it.
            listener.sessionState.boundController = session;
            root.items.add(new NowPlayingItem(session, root,
                    new ComponentImpl(), context, new RouterImpl(), palette, scope, new PlaybackRepository()));
        }
        root.adapter.notifyDataSetChanged();
    }

    /** Unbinds the shown sessions from the listener and from their items' callbacks. */
    private void unbindAll() {
        for (BaseItem item : root.items) {
            Ref.ObjectRef session = new Ref.ObjectRef();
            // The casts hold because only NowPlayingItem rows are ever added to root.
            session.element = ((NowPlayingItem) item).sessionHolder;
            Ref.ObjectRef callback = new Ref.ObjectRef();
            callback.element = ((NowPlayingItem) item).controllerCallback;
            MediaUtils.unbindSession(session, callback, ((NowPlayingItem) item).mediaController);
            // The row no longer follows the theme's colours.
            palette.paletteLive.removeObserver((NowPlayingItem) item);
        }
        root.items.clear();
    }

    void destroy() {
        // Removed first so no session change arrives while the rows are unbound.
        sessions.removeOnActiveSessionsChangedListener(this);
        unbindAll();
    }
}
