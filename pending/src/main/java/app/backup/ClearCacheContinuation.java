package app.backup;

public final class ClearCacheContinuation extends SuspendLambdaBase implements BinaryAction
{
	public final CacheHost host;
	public final CacheKey cacheDir;

	public ClearCacheContinuation(CacheHost host, CacheKey cacheDir, Completion completion)
	{
		super(2, completion);
		this.host = host;
		this.cacheDir = cacheDir;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		// Rethrows the failure if the value passed in is a failed result, before the cache is
		// touched.
		CoroutineHelpersKt.throwOnFailure(obj);
		ResourceHost resourceHost = host.resourceHost;
		CursorCallback signalHandler = new CursorCallback(0);
		CursorHelper.clearCache(resourceHost, cacheDir, signalHandler);
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		// Builds a new continuation for each call and runs it to completion at once, always
		// returning Unit.
		ClearCacheContinuation cacheContinuation = (ClearCacheContinuation) create((CoroutineScope2) obj, (Completion) obj2);
		Unit unit = Unit.INSTANCE;
		cacheContinuation.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Completion create(Object obj, Completion completion)
	{
		return new ClearCacheContinuation(this.host, this.cacheDir, completion);
	}
}
