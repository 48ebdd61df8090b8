/*
 * Declares the remote calls of the payments data layer: eBill, debit accounts, validating and
 * creating Swiss payments, searching payments and beneficiaries, and reference data per payment
 * type. Each method is a suspend function returning a Kotlin Result, so callers unwrap success or
 * failure. getSupportedCountries, getSupportedCurrencies and getFeesList return the same shapes
 * that MemoryDataSourceImpl stores, so their results can be cached there.
 */
package com.mivetix.payments.data.datasource

import com.mivetix.payments.data.datasource.model.BeneficiariesSearchRequestDto
import com.mivetix.payments.data.datasource.model.BeneficiariesSearchResultDto
import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.DebitAccountDto
import com.mivetix.payments.data.datasource.model.IbanInfoDto
import com.mivetix.payments.data.datasource.model.PaymentCurrencyDetailsDto
import com.mivetix.payments.data.datasource.model.PaymentTypeButtonDto
import com.mivetix.payments.data.datasource.model.PaymentTypeDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillStatusResultDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillSubscribeResultDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchRequestDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchResultDto
import com.mivetix.payments.data.datasource.model.SwissPaymentDto
import com.mivetix.payments.data.datasource.model.ValidateSwissPaymentResponseDto

interface PaymentsRemoteDataSource {

    /*
     * EBILL
     */

    suspend fun getEBillStatus(): Result<PaymentsEBillStatusResultDto>
    /**
     * The outcome is only success or failure. paymentId is a String here but a Long in
     * checkHasPaymentNotice and getPaymentNotice.
     */
    suspend fun checkEBillCompatibility(paymentId: String): Result<Unit>
    suspend fun checkHasPaymentNotice(paymentId: Long): Result<Boolean>
    suspend fun subscribeEBill(paymentId: String): Result<PaymentsEBillSubscribeResultDto>
    suspend fun deactivateEBill(): Result<Unit>
    /**
     * A successful Result may still hold null, so "no URL" is separate from a failed call.
     */
    suspend fun getEBillPortalUrl(): Result<String?>
    suspend fun getPaymentNotice(paymentId: Long): Result<String>

    /*
     * General
     */
    suspend fun getPaymentAccounts(): Result<List<DebitAccountDto>>
    suspend fun validatePayment(paymentDetailsPayload: SwissPaymentDto): Result<ValidateSwissPaymentResponseDto>
    /**
     * Besides the payload, this call takes a protectedActionId and an operationId, and yields a
     * String on success.
     */
    suspend fun createPayment(
        protectedActionId: String,
        operationId: String,
        swissPaymentDto: SwissPaymentDto,
    ): Result<String>

    suspend fun getPaymentList(dto: PaymentsSearchRequestDto): Result<PaymentsSearchResultDto>
    suspend fun getSupportedCountries(): Result<List<String>>
    suspend fun validateIban(iban: String): Result<IbanInfoDto>
    /**
     * Dates come back as plain strings. This interface does not fix their format.
     */
    suspend fun getUnavailableDates(
        paymentType: PaymentTypeDto,
        accountNumber: String,
        currency: String
    ): Result<List<String>>

    /**
     * Keys are strings, each mapped to a list of cost-sharing options. This matches
     * MemoryDataSource's fee cache entry for one payment type.
     */
    suspend fun getFeesList(paymentType: PaymentTypeDto): Result<Map<String, List<CostSharingOptionDto>>>
    suspend fun getSupportedCurrencies(paymentType: PaymentTypeDto): Result<List<PaymentCurrencyDetailsDto>>
    suspend fun getAvailablePayments(): Result<List<PaymentTypeButtonDto>>
    suspend fun getBeneficiaryList(dto: BeneficiariesSearchRequestDto): Result<BeneficiariesSearchResultDto>
    /**
     * Success carries no value.
     */
    suspend fun deletePayment(paymentId: Long): Result<Unit>
}
