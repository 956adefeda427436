package app.backup;

public final class ShowErrorContinuation extends SuspendLambda implements Invokable {
    public final ErrorReporter this$0;

    public ShowErrorContinuation(ErrorReporter reporter, Continuation continuation) {
        super(1, continuation);
        this.this$0 = reporter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed prior result before any error is shown.
        ResultUtils.throwOnFailure(result);
        ((ErrorServiceImpl) KoinAccess.getKoin().scopeRegistry.rootScope
                .get(null, KeyFactory.create(ErrorService.class), null)).show(true);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object continuation) {
        ShowErrorContinuation task = new ShowErrorContinuation(this.this$0, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit returned, even if the body suspends.
        task.invokeSuspend(unit);
        return unit;
    }
}
