/*
 * Runs a takeout request inside a coroutine. When it resumes, it passes the captured OkHttp
 * request to the client of the captured settings holder, along with a parser for the OK-response
 * type and a response handler. The value that execute returns becomes the coroutine's result.
 * create copies both captured fields into a new instance for each continuation.
 */
package app.backup;

import dralalio.launcher.backend.takeout.model.TakeoutRequestOkResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;

public final class TakeoutRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AnalyticsSettings api;
    public final Request request;

    public TakeoutRequestCoroutine(AnalyticsSettings analyticsSettings, Request takeoutRequest, Continuation continuation) {
        super(2, continuation);
        this.api = analyticsSettings;
        this.request = takeoutRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TakeoutRequestCoroutine(this.api, this.request, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike a discarding wrapper, this passes invokeSuspend's value straight back, so the
        // caller gets the execute result.
        return ((TakeoutRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume is rethrown here, before any request is sent.
        ResultKt.throwOnFailure(obj);
        ApiClient takeoutClient = this.api.client;
        Request takeoutRequest = this.request;
        ResponseParser serializer = new ResponseParser(TakeoutRequestOkResponse.Companion.serializer());
        ResponseHandler handler = new ResponseHandler();
        return takeoutClient.execute(takeoutRequest, serializer, handler);
    }
}
