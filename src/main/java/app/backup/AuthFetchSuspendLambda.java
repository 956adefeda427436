/*
 * Coroutine body that runs an account authentication request. invoke ignores the scope argument
 * and uses create to build a fresh copy bound to the given continuation. It then runs that copy's
 * invokeSuspend, which executes the stored Request through the owner's ApiClient with a
 * ResponseParser for the AuthenticationResponse serializer and returns execute's result.
 */
package app.backup;

import dralalio.launcher.backend.account.model.AuthenticationResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;

public final class AuthFetchSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final dralalio.launcher.niagarald.AccountApi owner;
    public final Request endpoint;

    public AuthFetchSuspendLambda(dralalio.launcher.niagarald.AccountApi owner, Request endpoint, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.endpoint = endpoint;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AuthFetchSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception if the coroutine was resumed with a failure result, so the
        // request runs only after a successful resume.
        ResultKt.throwOnFailure(obj);
        ApiClient client = this.owner.client;
        Request endpoint = this.endpoint;
        ResponseParser parser = new ResponseParser(AuthenticationResponse.Companion.serializer());
        return client.execute(endpoint, parser);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AuthFetchSuspendLambda(this.owner, this.endpoint, continuation);
    }
}
