/*
 * Wraps one call to f on a given zabq in a Runnable, so that call can be posted or scheduled to
 * run later.
 */
package app.gms.client;

import com.google.android.gms.common.api.internal.zabq;

public final class ClearTask implements Runnable {
    public final zabq manager;

    public ClearTask(zabq manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.f();
    }
}
