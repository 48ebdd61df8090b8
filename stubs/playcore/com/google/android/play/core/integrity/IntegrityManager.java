// Stand-in for Play Integrity (com.google.android.play:integrity, not served here).
package com.google.android.play.core.integrity;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;

/**
 * Asks for integrity verdicts. Without Play services there is no verdict service: the stand-in
 * answers with a token that carries the request's nonce and project number, which a backend
 * stand-in can check.
 */
public class IntegrityManager {

    IntegrityManager() {
    }

    public Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        if (request.nonce() == null || request.nonce().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("nonce is required"));
        }
        String payload = request.cloudProjectNumber() + ":" + request.nonce();
        String token = Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
        return Tasks.forResult(new IntegrityTokenResponse(token));
    }
}
