/*
 * Keeps the suspended state of FavoritesState.load, so load can continue where it stopped. This
 * covers its locals (source, items), the resume label and the last result; invokeSuspend stores
 * the result and re-enters load with this object.
 */
package app.backup;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public final FavoritesState owner;
    public FavoritesState source;
    public List items;
    public int label;
    public Object result;

    public ContinuationWrapper(FavoritesState favoritesState, Continuation continuation) {
        super(continuation);
        this.owner = favoritesState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
