// A stand-in for the PersistentCookieJar library (com.franmontiel.persistentcookiejar), which no
// registry here serves. Only the members the app calls.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/**
 * Holds one cookie per name, domain, path, secure and host-only combination; a newer cookie
 * replaces the older one.
 */
class SetCookieCache : CookieCache {

    private val cookies = LinkedHashMap<CookieKey, Cookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        cookies.forEach { cookie ->
            val key = CookieKey(cookie)
            // Remove first so the replaced cookie moves to the end of the iteration order.
            this.cookies.remove(key)
            this.cookies[key] = cookie
        }
    }

    override fun clear() {
        cookies.clear()
    }

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()

    private data class CookieKey(
        val name: String,
        val domain: String,
        val path: String,
        val secure: Boolean,
        val hostOnly: Boolean
    ) {
        constructor(cookie: Cookie) : this(
            cookie.name,
            cookie.domain,
            cookie.path,
            cookie.secure,
            cookie.hostOnly
        )
    }
}
