package com.mivetix.cards.data.datasource.local.preference

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource

internal class RealLocalSecurePreferencesDataSource(
        private val sharedPreferences: SharedPreferences?,
) : LocalSecurePreferencesDataSource {

    /**
     * With no SharedPreferences instance or no stored id, reads return an empty string and writes
     * do nothing.
     */
    override var sessionId: String
        get() = sharedPreferences?.getString(SESSION_ID_KEY, null).orEmpty()

        set(sessionId: String) {
            sharedPreferences?.edit { putString(SESSION_ID_KEY, sessionId) }
        }

    @Suppress("ConstPropertyName")
    companion object {
        private const val SESSION_ID_KEY = "session_id"
    }
}
