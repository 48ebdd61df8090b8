/*
 * Builds an HTTP Basic authorization value with OkHttp's Credentials helper, returning null when
 * either credential is null or blank.
 */
package com.mivetix.android.framework.network.header

import okhttp3.Credentials

class BasicAuthorizationHeader : AuthorizationHeader {
    override fun fromCredential(username: String?, password: String?): String? {
        if (username.isNullOrBlank() || password.isNullOrBlank()) return null
        return Credentials.basic(username.trim(), password.trim())
    }
}
