/*
 * Binds the install referrer service and passes the outcome to a ReferrerResponseHandler.
 * startConnection has to come first: the handler hears 0 from onServiceConnected, or 1 straight
 * away when the service can't be found or bound. getInstallReferrer calls through the proxy that
 * onServiceConnected sets, so it belongs after that report of 0. endConnection unbinds at most
 * once, guarded by the bound flag.
 */
package app.backup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import backup.ReferrerBundleHolder;

/** Binds the Play Store's install referrer service and reads the install's referrer from it. */
public final class ReferrerServiceConnection implements ReferrerClient, ServiceConnection {
    private final Context context;
    private ReferrerResponseHandler handler;
    private InstallReferrerService service;
    private boolean bound;

    public ReferrerServiceConnection(Context context) {
        // Binding and unbinding both go through the application context taken here.
        this.context = context.getApplicationContext();
    }

    /** Reports to the handler: 0 when connected, 1 when the service isn't there. */
    public void startConnection(ReferrerResponseHandler handler) {
        this.handler = handler;
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        // The query comes first, so a missing service reports 1 without trying to bind; a
        // bindService call that returns false also reports 1.
        bound = !context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                && context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!bound) {
            handler.onInstallReferrerSetupFinished(1);
        }
    }

    public void endConnection() {
        if (bound) {
            // The flag is cleared before unbinding, so a second endConnection does nothing.
            bound = false;
            context.unbindService(this);
        }
    }

    @Override
    public ReferrerBundleHolder getInstallReferrer() throws RemoteException {
        Bundle request = new Bundle();
        // The request asks for the referrer of this app's own package.
        request.putString("package_name", context.getPackageName());
        return new ReferrerBundleHolder(service.getInstallReferrer(request));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = new InstallReferrerServiceProxy(binder);
        handler.onInstallReferrerSetupFinished(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
