package app.backup;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class FinishedCheckingStream extends QueueNode {
    public final boolean noPrecedingNodes;

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean noPrecedingNodes() {
        return this.noPrecedingNodes;
    }

    /**
     * noPrecedingNodes is computed once, at construction. It is true when some owner up the linked
     * chain reports no preceding nodes.
     */
    public FinishedCheckingStream(SampleQueue list) {
        super(true);
        initParent(list);
        AtomicReferenceFieldUpdater stateUpdater = QueueNode.stateUpdater;
        boolean found = false;
        // Walk up the chain of linked owners until one reports no preceding nodes.
        NodeState state = (NodeState) stateUpdater.get(this);
        BaseNode entry = state instanceof LinkedNode ? (LinkedNode) state : null;
        QueueNode owner = entry != null ? entry.owner : null;
        // The walk stops at the first state that is not a LinkedNode or has no owner. In that case
        // the result stays false.
        while (owner != null) {
            if (owner.noPrecedingNodes()) {
                found = true;
                break;
            }
            state = (NodeState) stateUpdater.get(owner);
            entry = state instanceof LinkedNode ? (LinkedNode) state : null;
            owner = entry != null ? entry.owner : null;
        }
        this.noPrecedingNodes = found;
    }
}
