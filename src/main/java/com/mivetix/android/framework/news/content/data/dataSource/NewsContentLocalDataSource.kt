package com.mivetix.android.framework.news.content.data.dataSource

import com.mivetix.android.framework.news.root.data.room.model.NewsDetailedDto
import kotlinx.coroutines.flow.Flow

internal interface NewsContentLocalDataSource {

    fun getNewsById(newsId: Int): Flow<Result<NewsDetailedDto>>

    /** Saves one item with its body, keeping the other news of its section. */
    fun updateNews(newsEntity: NewsDetailedDto): Flow<Result<Unit>>

    /** Saves the items with their bodies; the other news of their sections are removed. */
    fun updateNews(news: List<NewsDetailedDto>): Flow<Result<Unit>>

    fun setNewsRead(newsId: Int, isRead: Boolean): Flow<Result<Unit>>
}
