/*
 * Handler bound to a given Looper that serves a zabi by dispatching on message ids. Id 1 carries a
 * PendingCallback, which runs under the client's lock. Id 2 carries a RuntimeException, which is
 * rethrown on this handler's thread instead of the sender's.
 */
package app.gms.client;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.internal.base.zaq;

public final class ClientStateHandler extends zaq {
    public final zabi client;

    public ClientStateHandler(zabi client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message msg) {
        int i = msg.what;
        switch (i) {
            case 1:
                PendingCallback pendingCallback = (PendingCallback) msg.obj;
                zabi client = this.client;
                // The lock is taken before the state comparison, so the check and execute happen
                // together. It is released in finally, even when execute throws.
                client.a.lock();
                try {
                    // Only run when the client is still in the state the callback was queued for
                    if (this.client.k == pendingCallback.state) {
                        pendingCallback.execute();
                    }
                    return;
                } finally {
                    this.client.a.unlock();
                }
            case 2:
                throw (RuntimeException) msg.obj;
            default:
                // Other ids are only logged and are not fatal.
                Log.w("GACStateManager", new StringBuilder(31).append("Unknown message id: ").append(i).toString());
                return;
        }
    }
}
