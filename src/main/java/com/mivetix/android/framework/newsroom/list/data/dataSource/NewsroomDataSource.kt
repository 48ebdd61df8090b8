/*
 * Declares the contract for fetching newsroom article lists per section, with newsCount bounding
 * how many are returned.
 */
package com.mivetix.android.framework.newsroom.list.data.dataSource

import com.mivetix.android.framework.newsroom.list.data.model.NewsroomDto
import kotlinx.coroutines.flow.Flow

interface NewsroomDataSource {
    fun getLiveAnalysis(newsCount: Int): Flow<Result<List<NewsroomDto>>>
    fun getMorningNews(newsCount: Int): Flow<Result<List<NewsroomDto>>>
}
