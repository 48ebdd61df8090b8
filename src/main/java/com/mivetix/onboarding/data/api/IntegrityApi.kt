package com.mivetix.onboarding.data.api

import com.mivetix.onboarding.data.dto.IntegrityChallengeDto
import retrofit2.Response
import retrofit2.http.GET

/**
 * App integrity challenge of the sign-up gateway.
 */
interface IntegrityApi {

    @GET("integrity/challenge")
    suspend fun getChallenge(): Response<IntegrityChallengeDto>
}
