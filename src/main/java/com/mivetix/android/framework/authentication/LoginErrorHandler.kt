package com.mivetix.android.framework.authentication

import com.google.gson.JsonParseException
import com.mivetix.android.framework.authentication.model.LoginErrorHandlerResult
import com.mivetix.android.framework.authentication.model.M2HashNonce
import com.mivetix.android.framework.common.session.data.SecretsStorage
import com.mivetix.android.framework.login.extension.sha1
import com.mivetix.android.framework.network.Services

/**
 * First look at a failed bank call. A 442 carries a new nonce: the M2 hash is rebuilt from the
 * stored M2 and that nonce, and the call is sent again. Every other status is left to the caller.
 */
class LoginErrorHandler(
    private val secretsStorage: SecretsStorage
) {

    fun handleLoginError(statusCode: Int, errorBody: String): LoginErrorHandlerResult {
        if (statusCode != HTTP_CODE_M2_CHALLENGE) return LoginErrorHandlerResult(shouldRetry = false, isErrorHandled = false)

        val nonce = try {
            Services.gson.fromJson(errorBody, M2HashNonce::class.java)?.m2HashNonce
        } catch (e: JsonParseException) {
            null
        }
        // A challenge without a readable nonce cannot be answered: handled, but not retried.
        if (nonce.isNullOrEmpty()) return LoginErrorHandlerResult(shouldRetry = false, isErrorHandled = true)

        secretsStorage.m2Hash = sha1(secretsStorage.m2 + nonce)
        return LoginErrorHandlerResult(shouldRetry = true, isErrorHandled = true)
    }

    private companion object {
        const val HTTP_CODE_M2_CHALLENGE = 442
    }
}
