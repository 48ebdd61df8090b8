package com.mivetix.android.framework.contact.data.api

import com.mivetix.android.framework.contact.data.model.ContactFeedbackResultDto
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Feedback to customer care: e-mail and phone number as query parameters, the message and the
 * attached images (file1, file2, ...) in the form body. Logged-in clients use the bank endpoint.
 */
interface ContactServices {

    @FormUrlEncoded
    @POST("{root_folder}/trade/Feedback.action")
    suspend fun sendBankFeedback(
        @Query("email") email: String,
        @Query("phoneNumber") phoneNumber: String,
        @Field("feedback") message: String,
        @FieldMap images: Map<String, String>,
    ): Response<ContactFeedbackResultDto>

    @FormUrlEncoded
    @POST("{root_folder}/pub/FeedbackPublic.action")
    suspend fun sendPublicFeedback(
        @Query("email") email: String,
        @Query("phoneNumber") phoneNumber: String,
        @Field("feedback") message: String,
        @FieldMap images: Map<String, String>,
    ): Response<ContactFeedbackResultDto>
}
