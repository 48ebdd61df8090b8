/*
 * Declares the per-section storage of newsroom articles: one getter per section reads them, and
 * one save per section replaces them.
 */
package com.mivetix.android.framework.newsroom.list.data.dataSource

import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto
import kotlinx.coroutines.flow.Flow

interface NewsroomLocalDataSource {
    fun getLiveAnalysis(): Flow<Result<List<NewsroomDetailedDto>>>
    fun getMorningNews(): Flow<Result<List<NewsroomDetailedDto>>>

    /** Replaces the stored articles of the section with [news]. */
    fun saveLiveAnalysis(news: List<NewsroomDetailedDto>): Flow<Result<Unit>>
    /**
     * Follows the same replacement rule as saveLiveAnalysis, applied to the morning news section.
     */
    fun saveMorningNews(news: List<NewsroomDetailedDto>): Flow<Result<Unit>>
}
