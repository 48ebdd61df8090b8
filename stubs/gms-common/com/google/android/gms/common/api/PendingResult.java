// A stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (not served here).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A result that the in-process stand-ins already hold: await() returns it, a callback gets it on
 * the calling thread's looper (at once when there is none).
 */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            callback.onResult(result);
        } else {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }
}
