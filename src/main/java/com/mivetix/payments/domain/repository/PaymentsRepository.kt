/*
 * Declares the payments data operations as suspend functions. Queries and commands that reach
 * beyond local state return Result, so callers handle failure as a value, while tutorial flags and
 * environment settings return plain values. validatePayment and createPayment take the same
 * PaymentDetailsPayload type, and the tutorial and e-bill groups each pair reads with matching
 * writes.
 */
package com.mivetix.payments.domain.repository

import com.mivetix.payments.domain.availablepayments.model.data.AvailablePaymentTypeData
import com.mivetix.payments.domain.beneficiarydetails.model.data.IbanValidationData
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryFilterPayload
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryListData
import com.mivetix.payments.domain.country.model.data.CountryData
import com.mivetix.payments.domain.currency.model.data.CurrencyData
import com.mivetix.payments.domain.ebill.activation.model.data.EBillStatusData
import com.mivetix.payments.domain.ebill.connection.model.data.EBillSubscriptionData
import com.mivetix.payments.domain.ebill.portal.model.data.EBillPortalUrlData
import com.mivetix.payments.domain.environment.model.data.EnvironmentData
import com.mivetix.payments.domain.paymentdetails.model.data.AccountData
import com.mivetix.payments.domain.paymentdetails.model.data.ExecutionDateData
import com.mivetix.payments.domain.paymentdetails.model.data.FeesOptionData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDetailsPayload
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentExtraDetailsData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypePayload
import com.mivetix.payments.domain.paymentslist.model.data.PaymentFilterPayload
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListItemData

interface PaymentsRepository {
    suspend fun getPaymentList(payload: PaymentFilterPayload): Result<List<PaymentListItemData>>

    suspend fun getPaymentAccounts(): Result<List<AccountData>>

    suspend fun getSupportedCountries(): Result<List<CountryData>>

    /**
     * The execution date depends on the payment type, the debit account number and the currency
     * together.
     */
    suspend fun getExecutionDate(
        paymentType: PaymentTypePayload,
        accountNumber: String,
        currency: String,
    ): Result<ExecutionDateData>

    /**
     * Fee options come grouped in a map under String keys.
     */
    suspend fun getFeesList(paymentType: PaymentTypePayload): Result<Map<String, List<FeesOptionData>>>

    suspend fun getSupportedCurrencies(paymentType: PaymentTypePayload): Result<List<CurrencyData>>

    suspend fun validatePayment(paymentDetailsPayload: PaymentDetailsPayload): Result<PaymentExtraDetailsData>

    suspend fun getBeneficiaryList(payload: BeneficiaryFilterPayload): Result<List<BeneficiaryListData>>

    suspend fun getAvailablePayments(): Result<List<AvailablePaymentTypeData>>

    /**
     * Besides the payment details, creating a payment needs a protectedActionId and an
     * operationId, and a success carries a single String.
     */
    suspend fun createPayment(
        protectedActionId: String,
        operationId: String,
        paymentDetailsPayload: PaymentDetailsPayload,
    ): Result<String>

    suspend fun validateIban(iban: String): Result<IbanValidationData>

    // region Tutorial

    suspend fun getTutorialFirstShown(): Long

    /**
     * Stores the time as a Long. None of the tutorial calls return a Result, so they have no value
     * through which to report a failure.
     */
    suspend fun setTutorialFirstShown(time: Long)

    suspend fun wasTutorialCompleted(): Boolean

    suspend fun setTutorialCompleted()

    suspend fun clearTutorialKey()

    suspend fun wasTutorialShownFirstTime(): Boolean

    suspend fun setTutorialShownFirstTime()

    // endregion

    suspend fun getEnvironment(): EnvironmentData
    suspend fun setEnvironment(environment: EnvironmentData)

    /**
     * Nullable, so callers must handle the case where no API URL is available.
     */
    suspend fun getEnvironmentApiUrl(): String?

    suspend fun checkEBillCompatibility(paymentId: String): Result<Boolean>

    suspend fun subscribeEBill(paymentId: String): Result<EBillSubscriptionData>

    /**
     * E-bill compatibility and subscription take a String payment id, while the notice,
     * notice-check and delete calls take a Long.
     */
    suspend fun getPaymentNotice(paymentId: Long): Result<String>

    suspend fun checkHasPaymentNotice(paymentId: Long): Result<Boolean>

    suspend fun getEBillPortalUrl(): Result<EBillPortalUrlData>

    suspend fun getEBillStatus(): Result<EBillStatusData>

    /**
     * A success carries no data and only tells whether deactivation went through.
     */
    suspend fun deactivateEBill(): Result<Unit>

    suspend fun deletePayment(paymentId: Long): Result<Unit>
}
