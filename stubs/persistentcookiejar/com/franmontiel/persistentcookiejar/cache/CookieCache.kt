// A stand-in for the PersistentCookieJar library (com.franmontiel.persistentcookiejar), which no
// registry here serves. Only the members the app calls.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/**
 * In-memory cookie store; its iterator supports remove.
 */
interface CookieCache : MutableIterable<Cookie> {
    /** Adds the cookies, replacing those with the same name, domain and path. */
    fun addAll(cookies: Collection<Cookie>)

    fun clear()
}
