/*
 * Coroutine body that returns a boxed Boolean. It is true only when the recorded installer of the
 * app package is "com.android.vending". On API 30 and later it reads the initiating package from
 * the install source info, and on older releases it asks the package manager for the installer
 * package name.
 */
package app.backup;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class InstallerCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context appContext;

   public InstallerCheckCoroutine(Context appContext, Continuation completion) {
      super(2, completion);
      this.appContext = appContext;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each invocation builds a fresh copy through create before running the body, so the
      // instance used to start it is never resumed itself.
      return ((InstallerCheckCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   // Tells whether the app was installed from the Play Store.
   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result passed in on resume is rethrown here before any package lookup runs.
      ResultKt.throwOnFailure(result);
      PackageManager packageManager = this.appContext.getPackageManager();
      return Intrinsics.areEqual(VersionChecks.IS_API_30_OR_LATER
            ? InstallSourceHelper.getInstallSourceInfo(packageManager).getInitiatingPackageName()
            : packageManager.getInstallerPackageName("dralalio.launcher"), "com.android.vending");
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      return new InstallerCheckCoroutine(this.appContext, completion);
   }
}
