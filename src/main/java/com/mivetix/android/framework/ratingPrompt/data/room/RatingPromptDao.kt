package com.mivetix.android.framework.ratingPrompt.data.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto
import kotlinx.coroutines.flow.Flow

/**
 * Events that decide when the app asks for a rating (implemented by RatingPromptDao_Impl).
 */
@Dao
interface RatingPromptDao {

    @Upsert
    fun recordEvent(event: RatingPromptEventDto)

    /** Events of [type] at or after [sinceDateMs], counted again on every change. */
    @Query(
        """
		SELECT COUNT(*)
		FROM rating_prompt_events
		WHERE type = :type AND time >= :sinceDateMs
		"""
    )
    fun getPastEventsCount(type: RatingPromptEventDto.Type, sinceDateMs: Long): Flow<Int>
}
