/*
 * Provides the article screen's use case: getNews forwards the id and section to the content
 * repository unchanged and adds no logic of its own.
 */
package com.mivetix.android.framework.newsroom.content.domain

import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomEntity
import com.mivetix.android.framework.newsroom.list.domain.model.NewsroomSectionEntity
import kotlinx.coroutines.flow.Flow

class NewsroomContentUseCases(
    private val newsroomContentRepository: NewsroomContentRepositoryInterface
) {
    fun getNews(newsId: String, section: NewsroomSectionEntity): Flow<Result<NewsroomEntity>> =
        newsroomContentRepository.getNewsInSection(newsId, section)
}
