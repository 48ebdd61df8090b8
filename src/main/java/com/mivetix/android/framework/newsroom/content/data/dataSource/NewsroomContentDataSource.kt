package com.mivetix.android.framework.newsroom.content.data.dataSource

import com.mivetix.android.framework.newsroom.list.data.model.NewsroomDto
import kotlinx.coroutines.flow.Flow

interface NewsroomContentDataSource {
    /** The full morning news article, text included. */
    fun getMorningNewsContent(newsId: String): Flow<Result<NewsroomDto>>
}
