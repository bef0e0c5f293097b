/*
 * Runnable that disconnects the Api.Client held as b on the owning SignOutCallback's zabq, giving
 * a reason built from the client's runtime class name.
 */
package app.gms.client;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zabq;

public final class DisconnectTask implements Runnable {
    public final SignOutCallback owner;

    public DisconnectTask(SignOutCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        zabq manager = this.owner.manager;
        Api.Client client = manager.b;
        String name = client.getClass().getName();
        // For example, a client of class a.b.Foo gets "a.b.Foo disconnecting because it was signed
        // out."
        client.disconnect(name.concat(" disconnecting because it was signed out."));
    }
}
