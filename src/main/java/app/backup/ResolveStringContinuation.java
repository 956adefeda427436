/*
 * Two-argument suspend lambda that looks up a display name for a key through the repository; its
 * body never suspends, so invoke runs it to completion and returns the string directly.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResolveStringContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingRepository this$0;
    public final LookupKey $key;

    public ResolveStringContinuation(BillingRepository repository, LookupKey key, Continuation continuation) {
        super(2, continuation);
        this.this$0 = repository;
        this.$key = key;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any lookup happens.
        ResultKt.throwOnFailure(result);
        BillingRepository repository = this.this$0;
        LookupKey key = this.$key;
        // the matching policy's name wins, otherwise the key's fallback name
        TaskPolicy policy = repository.findItem(key);
        String name;
        if (policy != null) {
            name = policy.name;
            if (name != null) {
                return name;
            }
        }
        name = key.fallbackName;
        return name;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance with its own continuation, capturing the same repository
        // and key.
        return new ResolveStringContinuation(this.this$0, this.$key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResolveStringContinuation) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
