/*
 * Adapts a Kotlin function to an androidx LiveData observer: every value onChanged receives is
 * passed straight to the function, and its result is dropped.
 */
package app.backup;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Hands each value a LiveData delivers to a function. */
public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Function1 action;

    public ObserverAdapter(int kind, Function1 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onChanged(Object value) {
        this.action.invoke(value);
    }
}
