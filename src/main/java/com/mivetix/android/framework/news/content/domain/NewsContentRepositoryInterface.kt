/*
 * Domain access to one news item, looked up by section and id, and to its read flag; each answer
 * arrives as a flow of Result.
 */
package com.mivetix.android.framework.news.content.domain

import com.mivetix.android.framework.news.list.domain.model.NewsEntity
import com.mivetix.android.framework.news.list.domain.model.NewsSectionEntity
import kotlinx.coroutines.flow.Flow

interface NewsContentRepositoryInterface {

    fun getNewsById(section: NewsSectionEntity, includeImageNames: Boolean, newsId: Int): Flow<Result<NewsEntity>>

    fun setNewsRead(newsId: Int, isRead: Boolean): Flow<Result<Unit>>
}
