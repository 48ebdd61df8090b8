package com.mivetix.cards.data.datasource.local.preference

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource

internal class RealLocalSecurePreferencesDataSource(
        private val sharedPreferences: SharedPreferences?,
) : LocalSecurePreferencesDataSource {

    /**
     * With no SharedPreferences instance, reads return null and writes do nothing.
     */
    override var sessionId: String?
        get() = sharedPreferences?.getString(SESSION_ID_KEY, null)

        set(sessionId: String?) {
            // Assigning null removes the key instead of storing a null value.
            sharedPreferences?.edit { sessionId?.let { putString(SESSION_ID_KEY, it) } ?: remove(SESSION_ID_KEY) }
        }

    @Suppress("ConstPropertyName")
    companion object {
        private const val SESSION_ID_KEY = "session_id"
    }
}
