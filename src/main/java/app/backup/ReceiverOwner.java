package app.backup;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A pending change of a view's state (2 visible, 3 gone, 4 invisible) and the registrations that
 * hold it open; release runs once the last of them is removed.
 */
public final class ReceiverOwner {
    public final Target target;
    public final int state;
    /**
     * Removing a registration doesn't release anything by itself; whoever removes the last one
     * calls release.
     */
    public final Set<Registration> registrations = new HashSet<>();
    private final Runnable onRelease;

    public ReceiverOwner(View view, int state, Runnable onRelease) {
        this.target = new Target(view);
        this.state = state;
        this.onRelease = onRelease;
    }

    public void release() {
        // Runs onRelease on every call.
        onRelease.run();
    }

    public static final class Target {
        public final View view;

        public Target(View view) {
            this.view = view;
        }
    }
}
