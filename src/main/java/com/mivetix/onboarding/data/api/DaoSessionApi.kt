package com.mivetix.onboarding.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * REST calls of the onboarding gateway made within the user's session.
 */
interface DaoSessionApi {

    @Multipart
    @POST("documents")
    suspend fun uploadDocument(
        @PartMap params: HashMap<String, RequestBody>,
        @Part document: MultipartBody.Part,
    ): Response<Unit>
}
