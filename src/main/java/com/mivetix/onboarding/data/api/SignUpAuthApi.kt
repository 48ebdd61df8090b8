/*
 * Declares the Retrofit endpoints under signups/auth that the sign-up gateway offers to an
 * existing customer: the form flow, the e-mail address, the processing status and account
 * creation. Each suspend function returns the raw Retrofit Response, so the caller sees status
 * codes, headers and error bodies before any conversion.
 */
package com.mivetix.onboarding.data.api

import com.mivetix.onboarding.data.dto.EmailDto
import com.mivetix.onboarding.data.dto.FormDto
import com.mivetix.onboarding.data.dto.FormSubmitDto
import com.mivetix.onboarding.data.dto.FormSubmitResponseDto
import com.mivetix.onboarding.data.dto.ProcessingStatusDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Sign-up gateway calls of an existing customer (sign-up after login, e-mail, processing status,
 * account creation).
 */
interface SignUpAuthApi {

    @GET("signups/auth/forms/{formId}")
    suspend fun getSignUp(@Path("formId") formId: String): Response<FormDto>

    /**
     * Posts the same FormSubmitDto as submitSignUp, but to the validation path, and reads back a
     * FormSubmitResponseDto.
     */
    @POST("signups/auth/forms/{formId}/validation")
    suspend fun validateSignUp(
        @Path("formId") formId: String,
        @Body data: FormSubmitDto,
    ): Response<FormSubmitResponseDto>

    /**
     * The gateway answers without a body, so the Response is typed Unit.
     */
    @POST("signups/auth/forms/{formId}")
    suspend fun submitSignUp(
        @Path("formId") formId: String,
        @Body data: FormSubmitDto,
    ): Response<Unit>

    /**
     * All four query values are required strings, and the form id comes back as a plain string
     * body.
     */
    @GET("signups/auth/forms")
    suspend fun getFormId(
        @Query("personType") personType: String,
        @Query("bookingCenterId") bookingCenterId: String,
        @Query("productType") productType: String,
        @Query("brandingId") brandingId: String,
    ): Response<String>

    /**
     * The address comes back as a plain string, not wrapped in EmailDto.
     */
    @GET("signups/auth/email")
    suspend fun getUserEmail(): Response<String>

    @POST("signups/auth/email/confirmation")
    suspend fun sendUserEmail(): Response<Unit>

    /**
     * The new address is sent wrapped in EmailDto.
     */
    @PUT("signups/auth/email")
    suspend fun changeUserEmail(@Body data: EmailDto): Response<Unit>

    @GET("signups/auth/status")
    suspend fun getProcessingStatus(): Response<ProcessingStatusDto>

    @POST("signups/auth/account")
    suspend fun createAccount(): Response<Unit>
}
