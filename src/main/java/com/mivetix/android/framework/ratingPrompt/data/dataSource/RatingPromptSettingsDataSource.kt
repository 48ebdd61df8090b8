package com.mivetix.android.framework.ratingPrompt.data.dataSource

import kotlinx.coroutines.flow.Flow

/**
 * When the app last asked for a rating (epoch milliseconds, 0 if never).
 */
interface RatingPromptSettingsDataSource {

    fun getLastRequestTimestamp(): Flow<Long>

    fun setLastRequestTimestamp(timestamp: Long)
}
