package com.mivetix.android.framework.news.root.data.api

import com.mivetix.android.framework.news.list.data.model.NewsRequestDto
import com.mivetix.android.framework.news.list.data.model.NewsResponseDto
import com.mivetix.android.framework.news.list.data.model.NewsResponseNewsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * News service (built with Services.news). Same news and top news endpoints as the older
 * news/network/NewsServices, with suspending calls and the current models.
 */
internal interface NewsServices {

    @POST("{root_folder}/api/v1/news")
    @Headers("Accept: application/json")
    suspend fun getNews(@Body newsRequest: NewsRequestDto): Response<NewsResponseDto>

    /** The language is a path segment, e.g. ".../topNews/de". */
    @GET("{root_folder}/api/v1/topNews/{language}")
    @Headers("Accept: application/json")
    suspend fun getDailyTopNews(@Path("language") language: String): Response<NewsResponseDto>

    @GET("{root_folder}/api/v1/topNews/news/{newsId}")
    @Headers("Accept: application/json")
    suspend fun getDailyTopNewsById(@Path("newsId") newsId: Int): Response<NewsResponseNewsDto>
}
