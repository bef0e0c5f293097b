/*
 * Replays callbacks on a LifecycleCallback according to the integer d0 of a zzd. Each threshold
 * from 1 to 5 that d0 has reached triggers one call, in the order onCreate, onStart, onResume,
 * onStop, onDestroy.
 */
package app.gms.client;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;

public final class LifecycleDispatch implements Runnable {
    public final String key;
    public final LifecycleCallback callback;
    public final zzd fragment;

    public LifecycleDispatch(zzd zzd, LifecycleCallback lifecycleCallback, String str) {
        this.fragment = zzd;
        this.callback = lifecycleCallback;
        this.key = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.fragment.d0 > 0) {
            LifecycleCallback lifecycleCallback = this.callback;
            Bundle bundle = this.fragment.e0;
            // onCreate receives the sub-bundle stored under key in e0, or null when e0 is null.
            lifecycleCallback.onCreate(bundle != null ? bundle.getBundle(this.key) : null);
        }
        if (this.fragment.d0 >= 2) {
            this.callback.onStart();
        }
        if (this.fragment.d0 >= 3) {
            this.callback.onResume();
        }
        // For example, d0 = 3 runs onCreate, onStart and onResume and stops there, while 5 or more
        // runs all five calls.
        if (this.fragment.d0 >= 4) {
            this.callback.onStop();
        }
        if (this.fragment.d0 >= 5) {
            this.callback.onDestroy();
        }
    }
}
