/*
 * Exposes the newsroom API's live analysis and morning news lists as flows of Result, each built
 * by handing the matching service call to apiCallResult.
 */
package com.mivetix.android.framework.newsroom.list.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import com.mivetix.android.framework.newsroom.list.data.model.NewsroomDto
import com.mivetix.android.framework.newsroom.root.data.api.NewsroomServices
import kotlinx.coroutines.flow.Flow

/**
 * DataSource based on the newsroom API
 *
 */
internal class NewsroomRemoteDataSource(
    private val newsroomServices: NewsroomServices
): NewsroomDataSource, RemoteDataSource {

    override fun getLiveAnalysis(newsCount: Int): Flow<Result<List<NewsroomDto>>> {
        // The service call runs inside apiCallResult and its outcome reaches callers as a Result
        // in the flow; newsCount passes through unchanged.
        return apiCallResult(true, call = {
            newsroomServices.getLiveAnalysis(newsCount)
        })
    }

    override fun getMorningNews(newsCount: Int): Flow<Result<List<NewsroomDto>>> {
        return apiCallResult(true, call = {
            newsroomServices.getMorningNews(newsCount)
        })
    }
}
