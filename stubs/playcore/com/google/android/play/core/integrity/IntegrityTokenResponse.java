// Stand-in for Play Integrity (com.google.android.play:integrity, not served here).
package com.google.android.play.core.integrity;

/** The integrity verdict token to send to the backend. */
public class IntegrityTokenResponse {

    private final String token;

    IntegrityTokenResponse(String token) {
        this.token = token;
    }

    public String token() {
        return token;
    }
}
