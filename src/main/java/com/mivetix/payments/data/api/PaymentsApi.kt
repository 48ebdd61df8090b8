/*
 * Declares the Retrofit endpoints for the payments backend, grouped into payment configuration and
 * lifecycle, e-bill enrolment, and payment notice documents. Every method is a suspend function
 * that returns a Retrofit Response, so HTTP error statuses reach the caller as unsuccessful
 * responses to inspect rather than as exceptions. Configuration lookups take a PaymentTypeDto as a
 * query parameter, and Swiss payments are validated and created by separate POST calls. The notice
 * download streams its body. Payment ids are typed Long for deletion and notices but String for
 * the e-bill paths, so callers convert between them.
 */
package com.mivetix.payments.data.api

import com.mivetix.payments.data.datasource.model.BeneficiariesSearchRequestDto
import com.mivetix.payments.data.datasource.model.BeneficiariesSearchResultDto
import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.CreateSwissPaymentRequestDto
import com.mivetix.payments.data.datasource.model.DebitAccountDto
import com.mivetix.payments.data.datasource.model.IbanInfoDto
import com.mivetix.payments.data.datasource.model.PaymentCurrencyDetailsDto
import com.mivetix.payments.data.datasource.model.PaymentTypeDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillStatusResultDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillSubscribeResultDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchRequestDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchResultDto
import com.mivetix.payments.data.datasource.model.SwissPaymentDto
import com.mivetix.payments.data.datasource.model.ValidateSwissPaymentResponseDto

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

@Suppress("TooManyFunctions")
internal interface PaymentsApi {
    /*
        Payments
    */
    @GET("v1/banks/iban/{iban}")
    suspend fun validateIban(@Path("iban") iban: String): Response<IbanInfoDto>

    /**
     * Payment types come back as raw strings rather than PaymentTypeDto values, so mapping them is
     * left to the caller.
     */
    @GET("v1/payments/configuration/payment-types")
    suspend fun getAvailablePayments(): Response<List<String>>

    @GET("v1/payments/configuration/countries")
    suspend fun getCountries(): Response<List<String>>

    /**
     * Retrofit turns the enum argument into the query value by its string conversion.
     */
    @GET("v1/payments/configuration/currencies")
    suspend fun getCurrencies(
        @Query("paymentType") paymentType: PaymentTypeDto
    ): Response<List<PaymentCurrencyDetailsDto>>

    @GET("v1/payments/configuration/debit-accounts")
    suspend fun getDebitAccounts(): Response<List<DebitAccountDto>>

    /**
     * The body is a map from a string key to the cost-sharing options available under that key.
     */
    @GET("v1/payments/configuration/cost-sharings")
    suspend fun getFeesList(
        @Query("paymentType") paymentType: PaymentTypeDto
    ): Response<Map<String, List<CostSharingOptionDto>>>

    @GET("v1/payments/dates/unavailable")
    suspend fun getUnavailableDates(
        @Query("paymentType") paymentType: PaymentTypeDto,
        @Query("accountNumber") accountNumber: String,
        @Query("currency") currency: String
    ): Response<List<String>>

    @POST("v1/payments/swiss/validate")
    suspend fun validatePayment(
        @Body payload: SwissPaymentDto
    ): Response<ValidateSwissPaymentResponseDto>

    /**
     * The caller's action id is sent in the x-validated-action-id header next to the body, and the
     * response body is read as a plain String.
     */
    @POST("v1/payments/swiss/create")
    suspend fun createPayment(
        @Header("x-validated-action-id") protectedActionId: String,
        @Body payload: CreateSwissPaymentRequestDto
    ): Response<String>

    /**
     * With Response<Unit>, success or failure is carried only by the status code.
     */
    @DELETE("v1/payments/{id}")
    suspend fun deletePayment(
        @Path("id") paymentId: Long
    ): Response<Unit>

    @POST("v1/payments/search")
    suspend fun getPaymentList(
        @Body filter: PaymentsSearchRequestDto
    ): Response<PaymentsSearchResultDto>

    @POST("v1/payments/beneficiaries/search")
    suspend fun getBeneficiaryList(
        @Body filter: BeneficiariesSearchRequestDto
    ): Response<BeneficiariesSearchResultDto>

    /*
        E-Bill
    */
    @GET("v1/ebill/portal-url")
    suspend fun getEBillPortalUrl(): Response<String>

    @GET("v1/ebill/status")
    suspend fun getEBillStatus(): Response<PaymentsEBillStatusResultDto>

    @DELETE("v1/ebill")
    suspend fun deactivateEBill(): Response<Unit>

    @POST("v1/payments/{paymentId}/ebill/subscribe")
    suspend fun subscribeEBill(
        @Path("paymentId") paymentId: String
    ): Response<PaymentsEBillSubscribeResultDto>

    /**
     * No body is read, so compatibility is signalled only through the response status.
     */
    @GET("v1/payments/{paymentId}/ebill/compatible")
    suspend fun checkEBillCompatibility(
        @Path("paymentId") paymentId: String
    ): Response<Unit>

    /*
        Payment notice
    */
    @GET("v1/documents/payments-invoices/{paymentId}/ready")
    suspend fun checkHasPaymentNotice(
        @Path("paymentId") paymentId: Long
    ): Response<Boolean>

    @GET("v1/documents/payments-invoices/{paymentId}")
    @Streaming
    suspend fun getPaymentNotice(
        @Path("paymentId") paymentId: Long
    ): Response<ResponseBody>
}
