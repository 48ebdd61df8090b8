/*
 * Storage contract for rating prompt events: each recorded event adds one entry, and counts are
 * observed as a flow rather than read once.
 */
package com.mivetix.android.framework.ratingPrompt.data.dataSource

import com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto
import kotlinx.coroutines.flow.Flow

interface RatingPromptDataSource {

    suspend fun recordEvent(event: RatingPromptEventDto)

    /** Events of [type] at or after [sinceDateMs]. */
    fun getPastEventsCount(type: RatingPromptEventDto.Type, sinceDateMs: Long): Flow<Int>
}
