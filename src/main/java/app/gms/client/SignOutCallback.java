/*
 * When sign-out completes, posts a DisconnectTask for this callback via post on manager.m.n, so
 * the disconnect runs later instead of inside the callback.
 */
package app.gms.client;

import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class SignOutCallback implements BaseGmsClient.SignOutCallbacks {
    public final zabq manager;

    public SignOutCallback(zabq manager) {
        this.manager = manager;
    }

    @Override
    public final void onSignOutComplete() {
        this.manager.m.n.post(new DisconnectTask(this));
    }
}
