/*
 * Represents one node in a navigable list tree, taking its component, view model, context,
 * preferences, callbacks, registry, owner and host coroutine scope from a NodeContext when it is
 * built. A node is first registered, which adds it to the registry, gives it its own coroutine
 * scope from the host and subscribes it to owner events. It is then attached, which publishes its
 * items to the view model, tells the listener and passes its children to the component. Cancelling
 * cancels that scope and undoes both registrations. Subclasses override the hooks that here return
 * false or null or do nothing.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public abstract class NodeBase extends ListNodeBase implements OwnerListener
{
    public final NodeKey key;
    public final NodeBase parent;

    public final Lazy componentLazy;
    public final Lazy viewModelLazy;

    public final Context context;
    public final SharedPreferences preferences;
    public final Callbacks listener;
    public final Registry registry;

    public final NodeOwner owner;
    public final StateHolder stateHolder;
    public final CoroutineScope host;

    public CoroutineScope scope;

    public boolean attached;
    public final boolean initialized;

    public List items = EmptyItemList.INSTANCE;
    public List children = EmptyItemList.INSTANCE;
    public final boolean visible = true;

    // Bits of defaultsMask select default values for the omitted arguments.
    public NodeBase(NodeContext componentBuilder, NodeKey key, int[] selectedKeys, int defaultsMask)
    {
        // Bit 4 swaps selectedKeys for an empty array, bit 0x10 makes the parent the component's
        // current node, and selection is never locked on this path. For example, mask 0x14 gives
        // no selected keys and the current node as parent, while mask 0 keeps selectedKeys and
        // gives a null parent.
        this(componentBuilder, key, ((defaultsMask & 4) != 0) ? new int[0] : selectedKeys, false, defaultParent(componentBuilder, defaultsMask));
    }

    public NodeBase(NodeContext componentBuilder, NodeKey key, int[] selectedKeys, boolean selectionLocked, NodeBase parent)
    {
        super(selectedKeys, selectionLocked);

        this.key = key;
        this.parent = parent;

        this.componentLazy = componentBuilder.componentLazy;
        this.viewModelLazy = componentBuilder.viewModelLazy;

        this.context = componentBuilder.context;
        this.preferences = componentBuilder.preferences;
        this.listener = componentBuilder.listener;
        this.registry = componentBuilder.registry;

        this.owner = componentBuilder.owner;
        this.stateHolder = componentBuilder.stateHolder;
        this.host = componentBuilder.scope;

        this.initialized = true;
    }

    private static NodeBase defaultParent(NodeContext componentBuilder, int defaultsMask)
    {
        // The component lazy is resolved only when bit 0x10 is set, so a mask without it returns
        // null without touching the component.
        if ((defaultsMask & 0x10) == 0)
            return null;

        return ((ComponentImpl)componentBuilder.componentLazy.getValue()).currentNode;
    }

    @Override
    public final String toString()
    {
        return "Ls(st=" + this.key + ")";
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;

        if (!(other instanceof NodeBase))
            return false;

        NodeKey otherKey = ((NodeBase)other).key;

        // Keys are compared by reference, so two distinct node objects holding the same key
        // instance are equal. hashCode hashes that same key, so equal nodes share a hash.
        return this.key == otherKey;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(this.key);
    }

    public boolean canDrag(FloatingActionButton button, float position)
    {
        return false;
    }

    public boolean canExpand()
    {
        NodeBase parent = this.parent;

        // A node with no parent is treated as the root and asks the component about root
        // expansion; any other node lets the component decide from its parent.
        return (parent != null) ? (this.component().canExpandNode(parent)) : this.component().canExpandRoot();
    }

    public boolean canScroll(int depth, int childPosition)
    {
        return false;
    }

    public void bindFab(FloatingActionButton button)
    {

    }

    public void attach()
    {
        // The view model is refreshed, and its displayed items updated if this node is current,
        // before the listener is told and the children are passed on.
        this.syncSelection();

        this.listener.onNodeAttached(this);
        this.component().updateChildren(this.getChildren(), true);
    }

    public void cancel()
    {
        // The message uses toString, giving for instance "Scope of Ls(st=<key>) cancelled".
        CancellationException cause = new CancellationException("Scope of " + this + " cancelled");

        cause.initCause(null);

        // this.scope is assigned only in register and is null until then.
        CoroutineHelper.cancel(this.scope, cause);

        ((NodeOwnerImpl)this.owner).listeners.remove(this);

        ((RegistryImpl)this.registry).remove(this);
    }

    public final boolean isAttached()
    {
        // A node counts as attached only while it is the component's current node; the attached
        // field plays no part in this.
        NodeBase current = this.component().currentNode;
        return Intrinsics.areEqual(current, this);
    }

    public void resetAttached()
    {
        // Only the field is cleared; isAttached still follows the component's current node.
        this.attached = false;
    }

    public boolean isInitialized()
    {
        return this.initialized;
    }

    public NodeAdapter getAdapter()
    {
        return null;
    }

    public Style getStyle()
    {
        return null;
    }

    @Override
    public void onItemsChanged(ChangeSet changes, List viewHolders, List changedItems, Collection insertedItems, Collection removedItems, boolean notifyChanged)
    {

    }

    @Override
    public final void onLoadFinished()
    {

    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadStarted()
    {

    }

    @Override
    public final void onOwnerChanged(NodeOwner owner)
    {

    }

    public List getChildren()
    {
        return this.children;
    }

    public void onDetach()
    {

    }

    public void register()
    {
        ((RegistryImpl)this.registry).add(this);

        // Each call builds a new scope from the host and replaces any earlier one in this.scope.
        this.scope = NodeScopes.createScope(this.host);

        ((NodeOwnerImpl)this.owner).listeners.add(this);
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public final ComponentImpl component()
    {
        return (ComponentImpl)this.componentLazy.getValue();
    }

    public final ListViewModel viewModel()
    {
        return (ListViewModel)this.viewModelLazy.getValue();
    }

    // Publishes the root items for the root node, otherwise this node's items, to the view model.
    public final void syncSelection()
    {
        // The refresh runs for every node, including ones that are not current.
        this.viewModel().refresh();

        if (!this.isAttached())
        {
            return;
        }

        boolean isRoot = (this instanceof RootNode);
        ListViewModel viewModel = this.viewModel();

        if (isRoot)
        {
            // The root's items are republished only when switching back from a non-root view;
            // while showingRoot stays true, repeated calls leave displayedItems unchanged.
            if (!viewModel.showingRoot)
            {
                Object value = viewModel.displayedItems.getValue();
                Object fallbackValue = viewModel.rootItems;

                if (!Intrinsics.areEqual(value, fallbackValue))
                {
                    viewModel.displayedItems.setValue(fallbackValue);
                }

                viewModel.showingRoot = true;
            }
        }
        else
        {
            // Recording the active node and clearing showingRoot makes a later root sync republish
            // rootItems.
            viewModel.activeNode = this;
            viewModel.showingRoot = false;

            Object value = viewModel.displayedItems.getValue();
            Object fallbackValue = this.items;

            // The equality check skips setting displayedItems when it already holds an equal list.
            if (!Intrinsics.areEqual(value, fallbackValue))
            {
                viewModel.displayedItems.setValue(fallbackValue);
            }
        }
    }
}
