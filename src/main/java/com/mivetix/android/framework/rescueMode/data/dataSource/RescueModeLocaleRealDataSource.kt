/*
 * Persists the dismissed rescue message in SharedPreferences under a single key, so only the most
 * recent dismissal is remembered.
 */
package com.mivetix.android.framework.rescueMode.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getStringAsFlow
import kotlinx.coroutines.flow.Flow

class RescueModeLocaleRealDataSource(
    private val preferences: SharedPreferences
) : RescueModeLocalDataSource {

    /**
     * The null default means that no message has been dismissed yet.
     */
    override fun getDismissedMessage(): Flow<String?> = preferences.getStringAsFlow(DISMISSED_MESSAGE_KEY, null)

    override fun setDismissedMessage(message: String) {
        preferences.edit { putString(DISMISSED_MESSAGE_KEY, message) }
    }

    private companion object {
        const val DISMISSED_MESSAGE_KEY = "rescue_mode_dismissed_message"
    }
}
