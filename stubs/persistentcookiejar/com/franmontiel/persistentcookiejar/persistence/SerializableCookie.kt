// A stand-in for the PersistentCookieJar library (com.franmontiel.persistentcookiejar), which no
// registry here serves. Only the members the app calls.
package com.franmontiel.persistentcookiejar.persistence

import com.google.gson.Gson
import com.google.gson.JsonParseException
import okhttp3.Cookie

/**
 * Turns a cookie into a string (JSON of its attributes) and back.
 */
class SerializableCookie {

    /**
     * The library writes a Java-serialized cookie as a hex string, not JSON, so strings written by
     * one cannot be read by the other.
     */
    fun encode(cookie: Cookie): String =
        gson.toJson(
            CookieFields(
                name = cookie.name,
                value = cookie.value,
                expiresAt = if (cookie.persistent) cookie.expiresAt else NON_PERSISTENT,
                domain = cookie.domain,
                path = cookie.path,
                secure = cookie.secure,
                httpOnly = cookie.httpOnly,
                hostOnly = cookie.hostOnly
            )
        )

    /**
     * Returns null when the string is not an encoded cookie.
     */
    fun decode(encodedCookie: String): Cookie? {
        val fields = try {
            gson.fromJson(encodedCookie, CookieFields::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return null

        val name = fields.name ?: return null
        val domain = fields.domain ?: return null

        return try {
            Cookie.Builder()
                .name(name)
                .value(fields.value.orEmpty())
                .apply {
                    if (fields.expiresAt != NON_PERSISTENT) expiresAt(fields.expiresAt)
                    if (fields.hostOnly) hostOnlyDomain(domain) else domain(domain)
                    if (fields.secure) secure()
                    if (fields.httpOnly) httpOnly()
                }
                .path(fields.path ?: "/")
                .build()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private class CookieFields(
        val name: String?,
        val value: String?,
        val expiresAt: Long,
        val domain: String?,
        val path: String?,
        val secure: Boolean,
        val httpOnly: Boolean,
        val hostOnly: Boolean
    )

    private companion object {
        const val NON_PERSISTENT = -1L
        val gson = Gson()
    }
}
