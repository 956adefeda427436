/*
 * Bundles what every node of one list shares: lazy component and view model, context, preferences,
 * callbacks, registry, owner, state holder and coroutine scope. The full constructor stores each
 * value as given, while the no-argument constructor builds a self-contained list from fresh
 * default objects and empty callbacks.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;

/** Builds a list's nodes: what the nodes of one list share. */
public class NodeContext {
    public final Lazy componentLazy;
    public final Lazy viewModelLazy;
    public final Context context;
    public final SharedPreferences preferences;
    public final Callbacks listener;
    public final Registry registry;
    public final NodeOwner owner;
    public final StateHolder stateHolder;
    public final CoroutineScope scope;

    public NodeContext(Lazy componentLazy, Lazy viewModelLazy, Context context, SharedPreferences preferences, Callbacks listener,
            Registry registry, NodeOwner owner, StateHolder stateHolder, CoroutineScope scope) {
        this.componentLazy = componentLazy;
        this.viewModelLazy = viewModelLazy;
        this.context = context;
        this.preferences = preferences;
        this.listener = listener;
        this.registry = registry;
        this.owner = owner;
        this.stateHolder = stateHolder;
        this.scope = scope;
    }

    /** A list of its own, for a node made without one. */
    public NodeContext() {
        // Context, preferences and scope stay null here, so a node built this way meets null on
        // any use of them; the listener and state callbacks ignore what they receive.
        this(LazyKt.lazyOf(new ComponentImpl()), LazyKt.lazyOf(new ListViewModel()), null, null, node -> { },
                new RegistryImpl(), new NodeOwnerImpl(), state -> { }, null);
    }
}
