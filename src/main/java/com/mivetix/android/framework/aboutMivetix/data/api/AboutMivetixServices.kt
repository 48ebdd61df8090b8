package com.mivetix.android.framework.aboutMivetix.data.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The service answers with the id of the introduction video as plain text, or redirects to the
 * video's page.
 */
interface AboutMivetixServices {

    @GET("about/introduction-video")
    suspend fun getIntroductionVideo(): Response<ResponseBody>
}
