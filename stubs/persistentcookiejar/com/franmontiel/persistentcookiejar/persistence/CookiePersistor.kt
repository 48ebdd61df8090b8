// A stand-in for the PersistentCookieJar library (com.franmontiel.persistentcookiejar), which no
// registry here serves. Only the members the app calls.
package com.franmontiel.persistentcookiejar.persistence

import okhttp3.Cookie

/**
 * Durable storage for cookies.
 */
interface CookiePersistor {
    fun loadAll(): List<Cookie>

    /** Stores the cookies, replacing any stored under the same key. */
    fun saveAll(cookies: Collection<Cookie>)

    fun removeAll(cookies: Collection<Cookie>)

    fun clear()
}
