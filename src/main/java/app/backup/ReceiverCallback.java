package app.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The receiver a ReceiverRegistrar registers: each broadcast it gets tells the registrar. */
public final class ReceiverCallback extends BroadcastReceiver {
    public final int kind;
    public final ReceiverRegistrar owner;

    public ReceiverCallback(int kind, ReceiverRegistrar owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Neither the intent nor kind is read; every broadcast triggers the same callback.
        owner.onRegistrationChanged();
    }
}
