package app.backup;

import dralalio.launcher.backend.account.model.AuthenticationResponse;

public final class AuthFetchSuspendLambda extends SuspendLambda implements BiInvokable {
    public final dralalio.launcher.niagarald.AccountApi owner;
    public final ApiEndpoint endpoint;

    public AuthFetchSuspendLambda(dralalio.launcher.niagarald.AccountApi owner, ApiEndpoint endpoint, Continuation continuation) {
        this.owner = owner;
        this.endpoint = endpoint;
        super(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create, so concurrent calls never share
        // continuation state.
        return ((AuthFetchSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(KotlinUnit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure before the request starts.
        ResultKt.throwOnFailure(obj);
        ApiClient client = this.owner.client;
        ApiEndpoint endpoint = this.endpoint;
        // The response body is decoded as an AuthenticationResponse.
        ResponseParser parser = new ResponseParser(AuthenticationResponse.Companion.serializer());
        return ApiRequests.execute(client, endpoint, parser);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AuthFetchSuspendLambda(this.owner, this.endpoint, continuation);
    }
}
