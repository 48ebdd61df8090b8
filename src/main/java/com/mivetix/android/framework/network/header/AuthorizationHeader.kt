/*
 * Turns optional username and password into an authorization header value, or null.
 */
package com.mivetix.android.framework.network.header

interface AuthorizationHeader {
    fun fromCredential(username: String?, password: String?): String?
}
