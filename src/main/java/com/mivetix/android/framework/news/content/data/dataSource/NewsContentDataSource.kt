/*
 * Source of a single news item with its body, looked up by id either among the regular news or
 * among the daily top news.
 */
package com.mivetix.android.framework.news.content.data.dataSource

import com.mivetix.android.framework.news.list.data.model.NewsDto
import kotlinx.coroutines.flow.Flow

internal interface NewsContentDataSource {

    fun getNewsById(includeImageNames: Boolean, newsId: Int): Flow<Result<NewsDto>>

    fun getDailyTopNewsById(id: Int): Flow<Result<NewsDto>>
}
