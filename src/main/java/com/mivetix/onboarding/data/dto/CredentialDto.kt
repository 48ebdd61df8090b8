/*
 * Holds a username and password and builds from them an HTTP Basic authorization header value: the
 * two are joined by a colon, UTF-8 encoded, then Base64 encoded.
 */
package com.mivetix.onboarding.data.dto

import android.util.Base64
import kotlin.text.Charsets

data class CredentialDto(
    val username: String?,
    val password: String
) {

    companion object {

        private const val BASIC_PATTERN = "Basic %s"

        private const val AUTHORIZATION_PATTERN = "%s:%s"
    }

    /**
     * Username "ab" with password "cd" gives "Basic YWI6Y2Q=", with no line breaks.
     */
    val authorization: String
        get() {
            // A null username is formatted as the text "null", giving "null:cd".
            val credentials = String.format(AUTHORIZATION_PATTERN, username, password)
            val encoded = Base64.encodeToString(credentials.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            return String.format(BASIC_PATTERN, encoded)
        }
}
