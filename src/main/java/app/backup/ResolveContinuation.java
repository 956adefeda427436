/*
 * Coroutine body that starts icon work for a resolve request and returns both handles together.
 * invokeSuspend launches one deferred for the file name's icon. It launches another for the
 * package name's icon only when a package name is present. Both run on the resolver's scope.
 * create rebuilds the lambda with the same request and tint for a new completion, and invoke runs
 * it at once.
 */
package app.backup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

public final class ResolveContinuation extends SuspendLambda implements Function2<Object, Object, Object>
{
	public final ResolveRequest request;
	public final ColorStateValue tint;

	public ResolveContinuation(ResolveRequest request, ColorStateValue tint, Continuation completion)
	{
		super(2, completion);
		this.request = request;
		this.tint = tint;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		ResultKt.throwOnFailure(obj);

		IconSource resolver = request.resolver;
		// Stays null when the request has no package name, and ResolveResult then receives null in
		// that slot.
		Deferred packageDeferred = null;
		if (request.packageName != null) {
			TextIcon packageTextIcon = new TextIcon(request.packageName, tint, null, true, 52);
			packageDeferred = startAsync(resolver.getScope(), packageTextIcon);
		}

		TextIcon fileNameIcon = TextIcon.Companion.create(request.fileName, tint, 0.0f, true, request.textOptions, 12);
		// The file-name deferred is created on every call, whether or not a package name exists.
		Deferred fileNameDeferred = startAsync(resolver.getScope(), fileNameIcon);

		ResolveResult result = new ResolveResult(fileNameDeferred, packageDeferred);
		return result;
	}

	@Override
	public final Object invoke(Object obj, Object obj2)
	{
		return ((ResolveContinuation) this.create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object value, Continuation completion)
	{
		return new ResolveContinuation(request, tint, completion);
	}

	/** [icon] as a deferred started on [scope]. */
	private static Deferred startAsync(CoroutineScope scope, TextIcon icon)
	{
		// The icon is built before async is called, so the deferred only completes with that ready
		// object; DEFAULT start schedules it right away.
		return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> icon);
	}
}
