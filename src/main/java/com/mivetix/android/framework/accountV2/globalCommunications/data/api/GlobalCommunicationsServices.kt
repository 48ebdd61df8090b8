/*
 * Retrofit definition of the single GET for announcements; the body is parsed as
 * GlobalCommunicationsDto, and Response keeps the HTTP status.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.data.api

import com.mivetix.android.framework.accountV2.globalCommunications.data.model.GlobalCommunicationsDto
import retrofit2.Response
import retrofit2.http.GET

interface GlobalCommunicationsServices {

    /**
     * Announcements the bank addresses to all its clients.
     */
    @GET("{root_folder}/trade/api/globalCommunications")
    suspend fun getGlobalCommunications(): Response<GlobalCommunicationsDto>
}
