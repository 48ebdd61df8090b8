package com.mivetix.android.framework.newsroom.root.data.api

import com.mivetix.android.framework.newsroom.list.data.model.NewsroomDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Newsroom action (built with Services.news); the flag in the query selects the section, as in
 * the older NewsServices.getNewsRoom.
 */
interface NewsroomServices {

    @GET("{root_folder}/NewsRoom.action?liveAnalysis")
    suspend fun getLiveAnalysis(@Query("numberOfNews") numberOfNews: Int): Response<List<NewsroomDto>>

    /** Previews without the article text. */
    @GET("{root_folder}/NewsRoom.action?morningNewsPreviews")
    suspend fun getMorningNews(@Query("numberOfNews") numberOfNews: Int): Response<List<NewsroomDto>>

    @GET("{root_folder}/NewsRoom.action?morningNewsContent")
    suspend fun getMorningNewsContent(@Query("id") id: String): Response<NewsroomDto>
}
