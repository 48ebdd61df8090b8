/*
 * Domain contract for rating prompt data: recording and counting usage events by kind and time,
 * and reading or writing when the rating was last requested.
 */
package com.mivetix.android.framework.ratingPrompt.domain

import com.mivetix.android.framework.ratingPrompt.domain.model.RatingPromptEventEntity
import kotlinx.coroutines.flow.Flow

interface RatingPromptRepositoryInterface {

    suspend fun recordEvent(event: RatingPromptEventEntity, time: Long)

    fun getPastEventsCount(event: RatingPromptEventEntity, sinceDateMs: Long): Flow<Int>

    fun getLastRequestTimestamp(): Flow<Long>

    fun setLastRequestTimestamp(timestamp: Long)
}
