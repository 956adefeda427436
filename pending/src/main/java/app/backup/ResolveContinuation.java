package app.backup;

public final class ResolveContinuation extends SuspendLambdaBase implements BinaryAction
{
	public final ResolveRequest request;
	public final ResolveCallback callback;

	public ResolveContinuation(ResolveRequest request, ResolveCallback callback, Completion completion)
	{
		super(2, completion);
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		// Rethrows a failed result before any lookup starts.
		CoroutineHelpersKt.throwOnFailure(obj);

		Resolver resolver = request.resolver;
		Deferred packageDeferred = null;
		// The package-name lookup runs only when a package name is given. Otherwise its deferred
		// stays null in the result.
		if (request.packageName != null) {
			TextIcon packageTextIcon = new TextIcon(request.packageName, callback, null, true, 52);
			packageDeferred = Async.startAsync(((IconSource) resolver).getScope(), packageTextIcon, null, false, 4);
		}

		TextIconFactory factory = TextIcon.Companion;
		String fileName = request.fileName;
		CallbackRef callbackRef = request.callbackRef;
		TextIcon fileNameIcon = TextIconFactory.create(factory, fileName, callback, 0.0f, true, callbackRef, 12);
		// Both lookups start on the resolver's scope and are not awaited here. Callers receive the
		// pending deferreds in the ResolveResult.
		Deferred fileNameDeferred = Async.startAsync(((IconSource) resolver).getScope(), fileNameIcon, null, false, 4);

		ResolveResult result = new ResolveResult(fileNameDeferred, packageDeferred);
		return result;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		// Each invocation creates a fresh continuation, so one instance can be invoked more than
		// once.
		return ((ResolveContinuation) this.create((CoroutineScope2) obj, (Completion) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Completion create(Object value, Completion completion)
	{
		return new ResolveContinuation(request, callback, completion);
	}
}
