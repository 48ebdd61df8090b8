// A stand-in for Google Play services' com.google.android.gms.common.api.Api (not served here).
package com.google.android.gms.common.api;

/** Names an API that a {@link GoogleApiClient} is built with. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
