// A stand-in for the PersistentCookieJar library (com.franmontiel.persistentcookiejar), which no
// registry here serves. Only the members the app calls.
package com.franmontiel.persistentcookiejar

import okhttp3.CookieJar

/**
 * A cookie jar whose cookies can be dropped.
 */
interface ClearableCookieJar : CookieJar {
    /** Drops the cookies that last only for the session, from memory. */
    fun clearSession()

    /** Drops every cookie, from memory and from the persistor. */
    fun clear()
}
