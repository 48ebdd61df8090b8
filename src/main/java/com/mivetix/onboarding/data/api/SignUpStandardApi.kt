/*
 * Declares the Retrofit endpoints under signups for a new customer: reading, validating and
 * submitting a sign-up form by id, loading the sign-up texts, setting the password, and looking up
 * the form id and the username. Each suspend function returns the raw Retrofit Response.
 */
package com.mivetix.onboarding.data.api

import com.mivetix.onboarding.data.dto.FormDto
import com.mivetix.onboarding.data.dto.FormSubmitCompleteResponseDto
import com.mivetix.onboarding.data.dto.FormSubmitDto
import com.mivetix.onboarding.data.dto.FormSubmitResponseDto
import com.mivetix.onboarding.data.dto.PasswordSubmitDto
import com.mivetix.onboarding.data.dto.PasswordSubmitResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Sign-up gateway calls of a new customer (sign-up form, texts, password, username).
 */
interface SignUpStandardApi {

    @GET("signups/forms/{formId}")
    suspend fun getSignUp(@Path("formId") formId: String): Response<FormDto>

    /**
     * keys is a single query value, so a caller holding several keys has to join them into this
     * one string. The answer nests three levels of string-keyed maps.
     */
    @GET("signups/contexts")
    suspend fun getSignUpContext(
        @Query("lang") lang: String,
        @Query("keys") keys: String,
    ): Response<Map<String, Map<String, Map<String, String>>>>

    @POST("signups/forms/{formId}/validation")
    suspend fun validateSignUp(
        @Path("formId") formId: String,
        @Body data: FormSubmitDto,
    ): Response<FormSubmitResponseDto>

    /**
     * Unlike the auth submit, the answer carries a FormSubmitCompleteResponseDto.
     */
    @POST("signups/forms/{formId}")
    suspend fun submitSignUp(
        @Path("formId") formId: String,
        @Body data: FormSubmitDto,
    ): Response<FormSubmitCompleteResponseDto>

    @POST("signups/password")
    suspend fun submitPassword(@Body data: PasswordSubmitDto): Response<Unit>

    @GET("signups/forms")
    suspend fun getFormId(
        @Query("personType") personType: String,
        @Query("bookingCenterId") bookingCenterId: String,
        @Query("productType") productType: String,
        @Query("brandingId") brandingId: String,
    ): Response<String>

    /**
     * The username comes back typed as PasswordSubmitResponseDto, even though submitPassword
     * itself answers without a body.
     */
    @GET("signups/username")
    suspend fun getUsername(): Response<PasswordSubmitResponseDto>
}
