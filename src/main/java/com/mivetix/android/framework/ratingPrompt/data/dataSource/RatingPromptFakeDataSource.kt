/*
 * In-memory event store that holds every recorded event in a single state flow.
 */
package com.mivetix.android.framework.ratingPrompt.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Keeps the events in memory.
 */
class RatingPromptFakeDataSource : RatingPromptDataSource, FakeDataSource {

    private val events = MutableStateFlow<List<RatingPromptEventDto>>(emptyList())

    override suspend fun recordEvent(event: RatingPromptEventDto) {
        // update retries when another change lands at the same time, so records made at once are
        // not lost; duplicate events stay as separate entries.
        events.update { it + event }
    }

    /**
     * Recounts the whole list on every change; the lower time bound is inclusive, as in the
     * database query.
     */
    override fun getPastEventsCount(type: RatingPromptEventDto.Type, sinceDateMs: Long): Flow<Int> =
        events.map { list -> list.count { it.type == type && it.time >= sinceDateMs } }
}
