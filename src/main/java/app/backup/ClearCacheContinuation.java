/*
 * Coroutine body that clears a cache directory. create copies the captured host and directory into
 * a new instance bound to the given completion. invoke runs that copy's invokeSuspend at once.
 * invokeSuspend hands the host's resourceHost, the directory and a fresh CacheClearedCallback to
 * CursorHelper.clearCache.
 */
package app.backup;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearCacheContinuation extends SuspendLambda implements Function2<Object, Object, Object>
{
	public final CacheHost host;
	public final File cacheDir;

	public ClearCacheContinuation(CacheHost host, File cacheDir, Continuation completion)
	{
		super(2, completion);
		this.host = host;
		this.cacheDir = cacheDir;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		// Rethrows when the resumed value carries a failure, so a failed resume never reaches the
		// cache clearing.
		ResultKt.throwOnFailure(obj);
		ResourceHost resourceHost = host.resourceHost;
		CacheClearedCallback signalHandler = new CacheClearedCallback(0);
		CursorHelper.clearCache(resourceHost, cacheDir, signalHandler);
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		ClearCacheContinuation cacheContinuation = (ClearCacheContinuation) create((CoroutineScope) obj, (Continuation) obj2);
		Unit unit = Unit.INSTANCE;
		// The body never suspends, so invoke can return Unit directly instead of a suspension
		// marker.
		cacheContinuation.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion)
	{
		return new ClearCacheContinuation(this.host, this.cacheDir, completion);
	}
}
