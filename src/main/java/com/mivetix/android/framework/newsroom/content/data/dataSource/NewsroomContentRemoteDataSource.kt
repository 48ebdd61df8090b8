/*
 * Fetches one morning news article, text included, through the newsroom API, with apiCallResult
 * wrapping the suspend call as a Result flow.
 */
package com.mivetix.android.framework.newsroom.content.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.newsroom.list.data.model.NewsroomDto
import com.mivetix.android.framework.newsroom.root.data.api.NewsroomServices
import kotlinx.coroutines.flow.Flow

internal class NewsroomContentRemoteDataSource(
    private val newsroomServices: NewsroomServices
) : NewsroomContentDataSource, RemoteDataSource {

    /**
     * The id is passed unchanged as the id query parameter of the morningNewsContent action.
     */
    override fun getMorningNewsContent(newsId: String): Flow<Result<NewsroomDto>> =
        apiCallResult(call = { newsroomServices.getMorningNewsContent(newsId) })
}
