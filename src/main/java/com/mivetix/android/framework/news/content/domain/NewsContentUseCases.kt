/*
 * Forwards each news content call unchanged to the given repository, with no filtering or mapping
 * in between, so results and failures are the repository's.
 */
package com.mivetix.android.framework.news.content.domain

import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity
import kotlinx.coroutines.flow.Flow

class NewsContentUseCases(
    private val newsContentRepository: NewsContentRepositoryInterface
) {

    fun getNewsById(section: NewsSectionEntity, includeImageNames: Boolean, newsId: Int): Flow<Result<NewsEntity>> =
        newsContentRepository.getNewsById(section, includeImageNames, newsId)

    fun setNewsRead(newsId: Int, isRead: Boolean): Flow<Result<Unit>> =
        newsContentRepository.setNewsRead(newsId, isRead)
}
