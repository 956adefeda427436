package app.backup;

import android.content.Context;
import android.content.pm.PackageManager;

public final class InstallerCheckCoroutine extends SuspendLambdaBase implements BinaryAction {
   public final Context appContext;

   public InstallerCheckCoroutine(Context appContext, Completion completion) {
      super(2, completion);
      this.appContext = appContext;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call builds a fresh instance via create and runs it with Unit.
      return ((InstallerCheckCoroutine)this.create((CoroutineScope2)scope, (Completion)completion)).invokeSuspend(UnitValue.INSTANCE);
   }

   // Tells whether the app was installed from the Play Store.
   @Override
   public final Object invokeSuspend(Object result) {
      // A failure carried in from an earlier step is rethrown before any work.
      CoroutineHelpersKt.throwOnFailure(result);
      PackageManager packageManager = this.appContext.getPackageManager();
      // API 30 and later read the initiating package. Older versions use the installer name, which
      // was deprecated at 30. The package name is hard-coded, so a build under another id checks
      // the wrong package.
      return Equality.areEqual(VersionChecks.IS_API_30_OR_LATER
            ? InstallSourceHelper.getInstallSourceInfo(packageManager).getInitiatingPackageName()
            : packageManager.getInstallerPackageName("dralalio.launcher"), "com.android.vending");
   }

   @Override
   public final Completion create(Object scope, Completion completion) {
      return new InstallerCheckCoroutine(this.appContext, completion);
   }
}
