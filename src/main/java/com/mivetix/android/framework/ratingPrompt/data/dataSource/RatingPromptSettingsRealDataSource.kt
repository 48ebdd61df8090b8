/*
 * Keeps the time of the last rating request in SharedPreferences under a single key.
 */
package com.mivetix.android.framework.ratingPrompt.data.dataSource

import android.content.SharedPreferences
import androidx.core.content.edit
import com.mivetix.android.framework.common.extensions.getLongAsFlow
import com.mivetix.android.framework.common.preferences.PreferencesKeys
import kotlinx.coroutines.flow.Flow

class RatingPromptSettingsRealDataSource(
    private val preferences: SharedPreferences,
) : RatingPromptSettingsDataSource {

    /**
     * Reads 0 when nothing is stored yet. Any realistic current time minus 0 passes the use cases'
     * 90-day interval check.
     */
    override fun getLastRequestTimestamp(): Flow<Long> =
        preferences.getLongAsFlow(PreferencesKeys.RATING_PROMPT_LAST_REQUEST_TIMESTAMP, 0L)

    override fun setLastRequestTimestamp(timestamp: Long) {
        // edit uses apply by default: the in-memory value changes at once, and the disk write
        // happens in the background.
        preferences.edit { putLong(PreferencesKeys.RATING_PROMPT_LAST_REQUEST_TIMESTAMP, timestamp) }
    }
}
