package com.mivetix.android.framework.newsroom.content.data.dataSource

import com.mivetix.android.framework.newsroom.root.data.room.model.NewsroomDetailedDto
import kotlinx.coroutines.flow.Flow

interface NewsroomContentLocalDataSource {
    /** Emits nothing while the article is not stored. */
    fun getNewsById(newsId: String): Flow<Result<NewsroomDetailedDto>>

    fun saveNews(news: NewsroomDetailedDto): Flow<Result<Unit>>
}
