package app.backup;

import java.util.LinkedHashSet;
import java.util.Set;

public final class RegistryImpl implements Registry {
    /**
     * A LinkedHashSet keeps insertion order and ignores a node added twice.
     */
    public final Set<NodeBase> nodes = new LinkedHashSet<>();

    public void add(NodeBase node) {
        nodes.add(node);
    }

    public void remove(NodeBase node) {
        nodes.remove(node);
    }
}
