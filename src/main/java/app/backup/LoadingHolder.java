/*
 * Keeps one root view, set once at construction and never replaced.
 */
package app.backup;

import android.view.View;

public final class LoadingHolder {
    public final View root;

    public LoadingHolder(View root) {
        this.root = root;
    }
}
