/*
 * Persists OkHttp cookies in a private SharedPreferences file. Each cookie is serialized with
 * SerializableCookie, encrypted with the session manager's standard cipher, and stored as a string
 * under a key built from its scheme, domain, path and name. Saving a cookie with an existing key
 * overwrites the old entry, and removeAll deletes entries by the same key. loadAll reverses the
 * path by decrypting and decoding every stored string.
 */
package com.mivetix.android.framework.login.data

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import com.franmontiel.persistentcookiejar.persistence.SerializableCookie
import com.mivetix.android.framework.network.header.SessionManager

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException

import okhttp3.Cookie

class SecuredPreferencesCookiePersistor(
    context: Context,
    private val sessionManager: SessionManager
) : CookiePersistor {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SECURED_COOKIE_PERSISTENCE_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val SECURED_COOKIE_PERSISTENCE_NAME = "SecuredCookiePersistence"

        private fun createCookieKey(cookie: Cookie): String {
            val prefix = if (cookie.secure) "https" else "http"
            return "$prefix://${cookie.domain}${cookie.path}|${cookie.name}"
        }
    }

    override fun loadAll(): List<Cookie> {
        // Non-string values are ignored, and any null from decoding is also dropped by mapNotNull.
        // Exceptions other than the two caught ones propagate out of loadAll.
        return sharedPreferences.all.values
            .mapNotNull { it as? String }
            .mapNotNull {
                try {
                    val decrypted = sessionManager.standardCipher.decrypt(it)
                    SerializableCookie().decode(decrypted)
                } catch (e: IllegalBlockSizeException) {
                    // cookies that cannot be decrypted are skipped
                    null
                } catch (e: BadPaddingException) {
                    // cookies that cannot be decrypted are skipped
                    null
                }

            }
            .toList()
    }

    override fun saveAll(cookies: Collection<Cookie>) {
        sharedPreferences.edit {
            // If two cookies in the collection produce the same key, associateBy keeps the last
            // one, so only that cookie is written.
            cookies.associateBy(
                keySelector = { createCookieKey(it) },
                valueTransform = { sessionManager.standardCipher.encrypt(SerializableCookie().encode(it)) }
            ).forEach { (key, value) -> putString(key, value) }
        }
    }

    override fun removeAll(cookies: Collection<Cookie>) {
        sharedPreferences.edit {
            cookies
                .map { createCookieKey(it) }
                .forEach(::remove)
        }
    }

    override fun clear() {
        sharedPreferences.edit { clear() }
    }
}
