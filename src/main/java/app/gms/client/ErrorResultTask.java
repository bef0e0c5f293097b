/*
 * Runnable that stores an int error code and passes it to g on a zabq, so that call can be posted
 * and run later.
 */
package app.gms.client;

import com.google.android.gms.common.api.internal.zabq;

public final class ErrorResultTask implements Runnable {
    public final zabq manager;
    public final int errorCode;

    public ErrorResultTask(zabq manager, int errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.manager.g(this.errorCode);
    }
}
