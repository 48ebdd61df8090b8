/*
 * Database-backed event store that forwards both operations to RatingPromptDao.
 */
package com.mivetix.android.framework.ratingPrompt.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RoomDataSource
import com.mivetix.android.framework.ratingPrompt.data.room.RatingPromptDao
import com.mivetix.android.framework.ratingPrompt.data.room.model.RatingPromptEventDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Events are kept in the app database.
 */
class RatingPromptRealDataSource(
    private val ratingPromptDao: RatingPromptDao,
) : RatingPromptDataSource, RoomDataSource {

    /**
     * The DAO insert is a plain blocking call, and Room rejects such calls on the main thread by
     * default, so the write is moved to the IO dispatcher.
     */
    override suspend fun recordEvent(event: RatingPromptEventDto) = withContext(Dispatchers.IO) {
        ratingPromptDao.recordEvent(event)
    }

    override fun getPastEventsCount(type: RatingPromptEventDto.Type, sinceDateMs: Long): Flow<Int> =
        ratingPromptDao.getPastEventsCount(type, sinceDateMs)
}
