/*
 * Backs the rating prompt rules with two stores: usage events go to RatingPromptDataSource, and
 * the time of the last request goes to RatingPromptSettingsDataSource. Domain event kinds are
 * converted to the storage enum on the way in, while counts and timestamps come back unchanged.
 */
package com.mivetix.android.framework.ratingPrompt.data

import com.mivetix.android.framework.ratingPrompt.data.dataSource.RatingPromptDataSource
import com.mivetix.android.framework.ratingPrompt.data.dataSource.RatingPromptSettingsDataSource
import com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto
import com.mivetix.android.framework.ratingPrompt.domain.RatingPromptRepositoryInterface
import com.mivetix.android.framework.ratingPrompt.domain.model.RatingPromptEventEntity
import kotlinx.coroutines.flow.Flow

class RatingPromptRepository(
    private val ratingPromptDataSource: RatingPromptDataSource,
    private val ratingPromptSettingsDataSource: RatingPromptSettingsDataSource,
) : RatingPromptRepositoryInterface {

    /**
     * The event's time comes from the caller, not from this class. fromEntity matches by constant
     * name and throws if the two enums ever stop having the same names.
     */
    override suspend fun recordEvent(event: RatingPromptEventEntity, time: Long) =
        ratingPromptDataSource.recordEvent(RatingPromptEventDto(time = time, type = RatingPromptEventDto.Type.fromEntity(event)))

    override fun getPastEventsCount(event: RatingPromptEventEntity, sinceDateMs: Long): Flow<Int> =
        ratingPromptDataSource.getPastEventsCount(RatingPromptEventDto.Type.fromEntity(event), sinceDateMs)

    override fun getLastRequestTimestamp(): Flow<Long> = ratingPromptSettingsDataSource.getLastRequestTimestamp()

    override fun setLastRequestTimestamp(timestamp: Long) = ratingPromptSettingsDataSource.setLastRequestTimestamp(timestamp)
}
