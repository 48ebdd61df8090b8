package com.mivetix.android.framework.ratingPrompt.data.room.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivetix.android.framework.ratingPrompt.domain.model.RatingPromptEventEntity

/**
 * One event that counts towards asking for a rating, at [time] (epoch milliseconds).
 */
@Entity(tableName = "rating_prompt_events")
data class RatingPromptEventDto(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val time: Long,
    val type: Type,
) {
    /** Stored by constant name. */
    enum class Type {
        TRADE,
        LOGIN,
        APP_LAUNCH;

        companion object {
            fun fromEntity(entity: RatingPromptEventEntity): Type = valueOf(entity.name)
        }
    }
}
