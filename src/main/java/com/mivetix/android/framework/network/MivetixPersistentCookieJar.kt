package com.mivetix.android.framework.network

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.CookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor

/**
 * The app's cookie jar, shared by every Retrofit client. Its [cache] is open so that single
 * cookies (the session cookie at logout) can be dropped from it.
 */
class MivetixPersistentCookieJar(
    val cache: CookieCache,
    persistor: CookiePersistor,
) : PersistentCookieJar(cache, persistor)
