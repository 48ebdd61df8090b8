/*
 * Retrofit declarations of the advisory endpoints. Each suspend method returns a Retrofit
 * Response, so the caller can see the HTTP status as well as the body. The questionnaire path is
 * used both for reading with GET and for submitting with POST, with the same DTO type.
 */
package com.mivetix.android.framework.advisory.root.data.api

import com.mivetix.android.framework.advisory.questionnaire.data.model.AdvisoryQuestionnaireDto
import com.mivetix.android.framework.advisory.recommendations.data.model.AdvisoryRecommendationsDto
import com.mivetix.android.framework.advisory.root.data.model.AdvisoryStatusDto
import com.mivetix.android.framework.advisory.tracking.data.model.AdvisoryTrackingEventDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Investment inspiration (advisory) endpoints of the account host.
 */
interface AdvisoryServices {
    @GET("{root_folder}/api/secure/v1/advisory/status")
    suspend fun getStatus(): Response<AdvisoryStatusDto>

    @GET("{root_folder}/api/secure/v1/advisory/questionnaire")
    suspend fun getQuestionnaire(): Response<AdvisoryQuestionnaireDto>

    /**
     * Saves the answers, which opts the client in.
     */
    @POST("{root_folder}/api/secure/v1/advisory/questionnaire")
    suspend fun submitQuestionnaire(@Body questionnaire: AdvisoryQuestionnaireDto): Response<Unit>

    @GET("{root_folder}/api/secure/v1/advisory/recommendations")
    suspend fun getRecommendations(): Response<AdvisoryRecommendationsDto>

    /**
     * Every tracking event, whatever its type, goes to this single endpoint.
     */
    @POST("{root_folder}/api/secure/v1/advisory/tracking")
    suspend fun trackEvent(@Body event: AdvisoryTrackingEventDto): Response<Unit>
}
