/*
 * Search source that reports no query string as supported and returns each load as a cold Flow, so
 * a LoadTask over this instance runs once per collection. It keeps a 40-entry LruCache, a
 * permission notice built lazily on first access and a kind-0 PrefListener that shares lock, value
 * and loader with it. The notice uses LazyThreadSafetyMode.NONE, so it is built without locking
 * and should be read from one thread.
 */
package app.backup;

import android.content.SharedPreferences;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SettingsCache extends SearchSource {
    public final AppContext context;
    public final Storage storage;
    public final CoroutineDispatcher dispatcher;
    public final CoroutineScope scope;
    public final Settings settings;
    public final NodeContext nodeContext;
    public final Lazy permissionNotice;
    public final LruCache cache;
    public final PrefListener prefListener;
    // Read by PrefsChangeListener (kind 0): a change clears value and reruns loader under lock.
    public final Object lock = new Object();
    public Object value;
    public Runnable loader;
    public final List<Object> listeners = new ArrayList<>();

    public SettingsCache(AppContext context, Storage storage, CoroutineDispatcher dispatcher, CoroutineScope scope, Settings settings, NodeContext nodeContext) {
        super();
        this.context = context;
        this.storage = storage;
        this.dispatcher = dispatcher;
        this.scope = scope;
        this.settings = settings;
        this.nodeContext = nodeContext;
        // The notice shown without the contacts permission; tapping it asks for the permission.
        this.permissionNotice = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                () -> new ContactResult(context.getContext().getString(R.string.contact_search_contacts_inaccessible), null)
        );
        // LruCache counts each entry as size 1 by default, so this holds at most 40 entries before
        // evicting the least recently used.
        this.cache = new LruCache(40);
        // Created once, so listener() returns the same object every time, which SharedPreferences
        // needs to unregister it later.
        this.prefListener = new PrefListener(this, 0);
    }

    @Override
    public final SharedPreferences.OnSharedPreferenceChangeListener listener() {
        return prefListener;
    }

    @Override
    public final boolean isSupported(String str) {
        // Returns false for every string, null included.
        return false;
    }

    @Override
    public final Flow load(String str, String str2) {
        // Only str reaches the task; str2 is not passed on.
        LoadTask task = new LoadTask(this, str, null);
        return FlowKt.flow(task);
    }

    static {
        CacheCompanion companion =
                new CacheCompanion();
        Companion = companion;
    }

    public static final CacheCompanion Companion;
}
