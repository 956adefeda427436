/*
 * Runs when its session ends. It removes its controller from ListenerState's set, detaches itself
 * and calls the state's refresh with the current key.
 */
package app.backup;

import android.media.session.MediaController;

import java.util.LinkedHashSet;
import java.util.Set;

/** Drops a session that the listener took over once it ends. */
public final class ListenerCallback extends MediaController.Callback {
    private final ListenerState state;
    private final MediaController controller;

    public ListenerCallback(ListenerState state, MediaController controller) {
        this.state = state;
        this.controller = controller;
    }

    @Override
    public void onSessionDestroyed() {
        // A fresh copy is swapped in, because the set starts as the immutable empty set.
        Set controllers = new LinkedHashSet<>(state.controllers);
        controllers.remove(controller);
        state.controllers = controllers;
        controller.unregisterCallback(this);
        state.refresh(state.sessionKey);
    }
}
