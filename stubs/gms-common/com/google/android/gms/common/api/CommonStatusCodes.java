// A stand-in for Google Play services' com.google.android.gms.common.api.CommonStatusCodes (not served here).
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int ERROR = 13;
    public static final int TIMEOUT = 15;
    public static final int API_NOT_CONNECTED = 17;

    protected CommonStatusCodes() {
    }
}
