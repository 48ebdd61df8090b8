// A stand-in for Google Play services' com.google.android.gms.common.api.Result (not served here).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
