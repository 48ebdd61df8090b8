/*
 * Retrofit endpoints for tag lookup, all on a tags path and all asking for JSON: two paged
 * searches, a lookup driven by a posted request body, and a trending list. Each method returns an
 * unexecuted Call, so the caller decides whether to run it synchronously or enqueue it.
 */
package com.mivetix.android.framework.pulse.network

import com.mivetix.android.framework.pulse.model.PulseTag
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TagService {
    @GET("{root_folder}/api/tags")
    @Headers("Accept: application/json")
    fun searchTags(@Query("q") query: String,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int
    ): Call<List<PulseTag>>

    /**
     * Same path and paging as the search above, plus a field parameter, and the response is parsed
     * as plain strings instead of tag objects.
     */
    @GET("{root_folder}/api/tags")
    @Headers("Accept: application/json")
    fun searchTags(@Query("q") query: String,
                   @Query("field") field: String,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int
    ): Call<List<String>>

    @Headers("Accept: application/json")
    @POST("{root_folder}/api/tags")
    fun getTagsIds(@Body request: RequestBody): Call<List<PulseTag>>

    @GET("{root_folder}/api/tags/trending")
    @Headers("Accept: application/json")
    fun fetchTrendingTags(): Call<List<PulseTag>>
}
