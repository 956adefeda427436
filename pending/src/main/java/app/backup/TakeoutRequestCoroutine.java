package app.backup;

import dralalio.launcher.backend.takeout.model.TakeoutRequestOkResponse;

public final class TakeoutRequestCoroutine extends SuspendLambda implements BiInvokable {
    /**
     * Holds the client that sends the request.
     */
    public final AnalyticsSettings api;
    public final TakeoutRequest request;

    public TakeoutRequestCoroutine(AnalyticsSettings analyticsSettings, TakeoutRequest takeoutRequest, Continuation continuation) {
        super(2, continuation);
        this.api = analyticsSettings;
        this.request = takeoutRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TakeoutRequestCoroutine(this.api, this.request, continuation);
    }

    @Override // app.backup.BiInvokable
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the restore coroutine, this returns the result of invokeSuspend to the caller.
        return ((TakeoutRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TakeoutClient takeoutClient = this.api.client;
        TakeoutRequest takeoutRequest = this.request;
        // The response body is decoded as TakeoutRequestOkResponse. Handling of non-OK responses
        // is left to ResponseHandler.
        TakeoutSerializer serializer = new TakeoutSerializer(TakeoutRequestOkResponse.Companion.serializer());
        ResponseHandler handler = new ResponseHandler();
        return ((TakeoutCall) takeoutClient).execute(takeoutRequest, serializer, handler);
    }
}
