/*
 * Implements the payments repository over four sources: a remote payments API, an in-memory cache,
 * a local store for tutorial flags and an environment store. Most methods call the remote source
 * and convert a successful Result from DTOs to domain data, passing failures on with the original
 * exception. validatePayment and validateIban instead turn failures into PaymentDataException
 * types. Supported countries and currencies are read from memory first and fetched remotely only
 * when memory returns null, and a successful fetch is written back. Changing the environment
 * clears the memory source, and execution dates come from the server's unavailable dates through
 * the companion's getSelectedDate.
 */
package com.mivetix.payments.data.repository

import com.mivetix.payments.data.datasource.EnvironmentLocalDataSource
import com.mivetix.payments.data.datasource.LocalDataSourceImpl
import com.mivetix.payments.data.datasource.MemoryDataSource
import com.mivetix.payments.data.datasource.PaymentsRemoteDataSource
import com.mivetix.payments.data.datasource.mapper.toData
import com.mivetix.payments.data.datasource.mapper.toDto
import com.mivetix.payments.data.datasource.model.PaymentCurrencyDetailsDto
import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.PaymentExceptions
import com.mivetix.payments.data.datasource.model.PaymentTypeDto
import com.mivetix.payments.data.extension.isWeekend
import com.mivetix.payments.data.extension.mapList
import com.mivetix.payments.data.extension.mapListNotNull
import com.mivetix.payments.data.formatter.PaymentDateFormatter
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
import com.mivetix.payments.domain.exception.UpdateAppException
import com.mivetix.payments.domain.paymentdetails.model.data.AccountData
import com.mivetix.payments.domain.paymentdetails.model.data.ExecutionDateData
import com.mivetix.payments.domain.paymentdetails.model.data.FeesOptionData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDataException
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDetailsPayload
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentExtraDetailsData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypePayload
import com.mivetix.payments.domain.paymentslist.model.data.PaymentFilterPayload
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListItemData
import com.mivetix.payments.domain.repository.PaymentsRepository

import kotlin.Result

import org.threeten.bp.LocalDate

/**
 * The four sources are injected, and the class keeps no mutable state of its own. All cached data
 * lives in memoryDataSource, and tutorial and environment values live in their own stores.
 */
class PaymentsDataRepository(
    private val paymentsRemoteDataSource: PaymentsRemoteDataSource,
    private val memoryDataSource: MemoryDataSource,
    private val localDataSource: LocalDataSourceImpl,
    private val environmentDataSource: EnvironmentLocalDataSource
) : PaymentsRepository {

    /**
     * Holds the PaymentDateFormatter object. It converts ISO date strings to LocalDate and
     * LocalDate to millis for getExecutionDate.
     */
    private val dateFormatter = PaymentDateFormatter

    /**
     * Each DTO is mapped with toData through the mapListNotNull extension on the Result. A failure
     * from the remote call is passed on.
     */
    override suspend fun getAvailablePayments(): Result<List<AvailablePaymentTypeData>> =
        paymentsRemoteDataSource
            .getAvailablePayments()
            .mapListNotNull { it.toData() }

    override suspend fun getEnvironment(): EnvironmentData =
        environmentDataSource.environment.toData()

    /**
     * Reads restApiUrl straight from the stored environment DTO. The value is nullable and no
     * domain mapping is applied.
     */
    override suspend fun getEnvironmentApiUrl(): String? =
        environmentDataSource.environment.restApiUrl

    /**
     * The new environment is stored first, and the memory source is cleared only after that.
     * Memory data loaded under the previous environment is therefore dropped from that point on.
     */
    override suspend fun setEnvironment(environment: EnvironmentData) {
        environmentDataSource.environment = environment.toDto()
        memoryDataSource.clearLocalData()
    }

    override suspend fun getSupportedCountries(): Result<List<CountryData>> {
        // A null from memory means nothing is cached and triggers a remote fetch. An empty cached
        // list is not null, so it is returned as a success without any network call.
        val supportedCountries = memoryDataSource.getSupportedCountries()?.map { CountryData(it) }

        return if (supportedCountries != null) {
            Result.success(supportedCountries)
        } else {
            // The remote list is stored in memory as raw values by getRemoteSupportedCountries.
            // Each value is wrapped in CountryData only on the way out.
            getRemoteSupportedCountries().mapList { CountryData(it) }
        }
    }

    override suspend fun getSupportedCurrencies(
        paymentType: PaymentTypePayload
    ): Result<List<CurrencyData>> {
        // The cache is keyed by PaymentTypeDto, found by enum name. A payload name with no
        // matching PaymentTypeDto constant makes valueOf throw IllegalArgumentException instead of
        // returning a failed Result.
        val supportedCurrencies =
            memoryDataSource.getSupportedCurrencies(PaymentTypeDto.valueOf(paymentType.name))
                ?.map { CurrencyData(it.currency, it.precision) }

        return if (supportedCurrencies != null) {
            Result.success(supportedCurrencies)
        } else {
            // On a miss, the currencies are fetched and cached for this payment type. Only
            // currency and precision are carried into CurrencyData.
            getRemoteSupportedCurrencies(paymentType).mapList { CurrencyData(it.currency, it.precision) }
        }
    }

    override suspend fun getFeesList(
        paymentType: PaymentTypePayload
    ): Result<Map<String, List<FeesOptionData>>> {
        // Fees are always fetched remotely. getRemoteFeesList writes them into memory, but this
        // method never reads them back from there.
        val result = getRemoteFeesList(paymentType)
        return if (result.isSuccess) {
            // The map keys are kept unchanged, and each list of cost-sharing DTOs is mapped
            // element by element to FeesOptionData.
            Result.success(result.getOrThrow().mapValues { it.value.map { dto -> dto.toData() } })
        } else {
            // exceptionOrNull is non-null here because the Result is a failure, so the original
            // exception is passed on unchanged.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun getPaymentList(
        payload: PaymentFilterPayload
    ): Result<List<PaymentListItemData>> {
        // The filter payload is converted to a DTO for the request. Only the response's content
        // list is mapped into the result.
        val result = paymentsRemoteDataSource.getPaymentList(payload.toDto())
        return if (result.isSuccess) {
            Result.success(result.getOrThrow().content.map { it.toData() })
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    private suspend fun getRemoteFeesList(
        paymentType: PaymentTypePayload
    ): Result<Map<String, List<CostSharingOptionDto>>> {
        // Returns the remote Result unchanged whether it succeeded or failed. The memory source is
        // updated only on success, keyed by the same PaymentTypeDto.
        val result =
            paymentsRemoteDataSource.getFeesList(PaymentTypeDto.valueOf(paymentType.name))
        if (result.isSuccess) {
            val fees = result.getOrThrow()
            memoryDataSource.setFeesList(PaymentTypeDto.valueOf(paymentType.name), fees)
        }

        return result
    }

    /**
     * Returns the remote Result as is, with its DTO values. onSuccess stores the list in memory
     * and leaves a failure untouched.
     */
    private suspend fun getRemoteSupportedCountries() =
        paymentsRemoteDataSource.getSupportedCountries()
            .onSuccess { memoryDataSource.setSupportedCountries(it) }

    private suspend fun getRemoteSupportedCurrencies(
        paymentType: PaymentTypePayload
    ): Result<List<PaymentCurrencyDetailsDto>> {
        // Like getRemoteFeesList, only a successful response is written to memory. A failed fetch
        // leaves any earlier cache entry for this type as it was.
        val result =
            paymentsRemoteDataSource.getSupportedCurrencies(PaymentTypeDto.valueOf(paymentType.name))
        if (result.isSuccess) {
            memoryDataSource.setSupportedCurrencies(PaymentTypeDto.valueOf(paymentType.name), result.getOrThrow())
        }

        return result
    }

    override suspend fun getPaymentAccounts(): Result<List<AccountData>> =
        paymentsRemoteDataSource.getPaymentAccounts().mapList { it.toData() }

    override suspend fun getExecutionDate(
        paymentType: PaymentTypePayload,
        accountNumber: String,
        currency: String
    ): Result<ExecutionDateData> {
        // The unavailable-date strings are parsed into LocalDate through mapListNotNull before the
        // success check, so a failure from the remote call reaches the else branch.
        val result = paymentsRemoteDataSource.getUnavailableDates(
            PaymentTypeDto.valueOf(paymentType.name),
            accountNumber,
            currency
        ).mapListNotNull { dateFormatter.isoDateToLocalDate(it) }

        return if (result.isSuccess) {
            val unavailableDays = result.getOrThrow()
            // Weekends are always skipped here. The chosen default date and every unavailable date
            // are converted to millis for ExecutionDateData.
            val selectedDate = getSelectedDate(true, unavailableDays)
            Result.success(
                ExecutionDateData(
                    dateFormatter.toMillis(selectedDate),
                    unavailableDays.map { dateFormatter.toMillis(it) }
                )
            )
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun validatePayment(paymentDetailsPayload: PaymentDetailsPayload): Result<PaymentExtraDetailsData> {
        val result = paymentsRemoteDataSource.validatePayment(paymentDetailsPayload.toDto()).run {
            if (isSuccess) {
                // The mapper gets both the server response and the request payload that produced
                // it.
                Result.success(this.getOrThrow().toData(paymentDetailsPayload))
            } else {
                Result.failure(this.exceptionOrNull()!!)
            }
        }

        return if (result.isFailure) {
            // This maps data-source exceptions onto domain exceptions so that callers never see
            // PaymentExceptions. A required app update passes unchanged; any other throwable is
            // wrapped in GenericError.
            // PaymentExceptions.GenericError is unwrapped to its cause, so it is not wrapped
            // twice.
            Result.failure(
                when (val exception = result.exceptionOrNull()!!) {
                    is PaymentExceptions.NoCurrencyPair -> PaymentDataException.NoCurrencyPair
                    is PaymentExceptions.CreditClientIsSame -> PaymentDataException.CreditClientIsSame
                    is PaymentExceptions.ReferenceNumberNotValid -> PaymentDataException.ReferenceNumberNotValid
                    is PaymentExceptions.AmountTooSmall -> PaymentDataException.AmountTooSmall
                    is PaymentExceptions.BadExecutionDate -> PaymentDataException.BadExecutionDate(
                        exception.suggestedDate
                    )
                    is PaymentExceptions.UnknownBackendError -> PaymentDataException.UnknownBackendError(
                        exception.dto.toData()
                    )
                    is PaymentExceptions.GenericError -> PaymentDataException.GenericError(exception.t)
                    is UpdateAppException -> exception
                    else -> PaymentDataException.GenericError(exception)
                }
            )
        } else {
            result
        }
    }

    override suspend fun createPayment(
        protectedActionId: String,
        operationId: String,
        paymentDetailsPayload: PaymentDetailsPayload
    ): Result<String> =
        paymentsRemoteDataSource
            .createPayment(
                protectedActionId,
                operationId,
                paymentDetailsPayload.toDto()
            ).run {
                if (this.isSuccess) {
                    // Every double-quote character is removed from the returned string, so a body
                    // of "\"123\"" becomes 123. Failures are returned as they are and are not
                    // mapped to PaymentDataException.
                    Result.success(this.getOrThrow().replace("\"", ""))
                } else {
                    this
                }
            }

    /**
     * deletePayment, checkHasPaymentNotice and getPaymentNotice delegate to the remote source and
     * return its Result unchanged.
     */
    override suspend fun deletePayment(paymentId: Long): Result<Unit> =
        paymentsRemoteDataSource.deletePayment(paymentId)

    override suspend fun checkHasPaymentNotice(paymentId: Long): Result<Boolean> =
        paymentsRemoteDataSource.checkHasPaymentNotice(paymentId)

    override suspend fun getPaymentNotice(paymentId: Long): Result<String> =
        paymentsRemoteDataSource.getPaymentNotice(paymentId)

    override suspend fun getBeneficiaryList(payload: BeneficiaryFilterPayload): Result<List<BeneficiaryListData>> {
        val result = paymentsRemoteDataSource.getBeneficiaryList(payload.toDto())
        return if (result.isSuccess) {
            Result.success(
                result.getOrThrow().beneficiaries.mapNotNull { it.toData() }
            )
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun validateIban(iban: String): Result<IbanValidationData> {
        val result = paymentsRemoteDataSource.validateIban(iban).run {
            if (isSuccess) {
                Result.success(this.getOrThrow().toData())
            } else {
                Result.failure(this.exceptionOrNull()!!)
            }
        }

        return if (result.isFailure) {
            Result.failure(
                when (val exception = result.exceptionOrNull()!!) {
                    // InvalidIban is matched by equality, not by type. Every other failure,
                    // including UpdateAppException, is wrapped in GenericError, unlike the mapping
                    // in validatePayment.
                    PaymentExceptions.InvalidIban -> PaymentDataException.InvalidIban
                    else -> PaymentDataException.GenericError(exception)
                }
            )
        } else {
            result
        }
    }

    /**
     * The tutorial methods below only read and write the local data source, and none of them
     * touches remote or memory data.
     */
    override suspend fun setTutorialCompleted() {
        localDataSource.setTutorialCompleted()
    }

    override suspend fun wasTutorialCompleted(): Boolean =
        localDataSource.wasTutorialCompleted()

    override suspend fun clearTutorialKey() {
        localDataSource.clearTutorialKey()
    }

    override suspend fun wasTutorialShownFirstTime(): Boolean =
        localDataSource.wasTutorialShownFirstTime()

    override suspend fun setTutorialShownFirstTime() {
        localDataSource.setTutorialShownFirstTime()
    }

    override suspend fun setTutorialFirstShown(time: Long) {
        // The time value is stored as given, with no conversion.
        localDataSource.tutorialFirstShown = time
    }

    override suspend fun getTutorialFirstShown(): Long =
        localDataSource.tutorialFirstShown

    override suspend fun getEBillStatus(): Result<EBillStatusData> {
        val result = paymentsRemoteDataSource.getEBillStatus()
        return if (result.isSuccess) {
            // A successful status DTO is mapped with toData, and a failure is passed on with its
            // original exception.
            Result.success(result.getOrThrow().toData())
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun checkEBillCompatibility(paymentId: String): Result<Boolean> {
        val result = paymentsRemoteDataSource.checkEBillCompatibility(paymentId)
        return if (result.isSuccess) {
            // The value from the successful response is not inspected. Any success becomes true
            // and a failure is passed on, so this method never returns a success with false.
            result.getOrThrow()
            Result.success(true)
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun getEBillPortalUrl(): Result<EBillPortalUrlData> {
        val result = paymentsRemoteDataSource.getEBillPortalUrl()
        return if (result.isSuccess) {
            // orEmpty turns a null body into an empty string instead of a failure. All
            // double-quote characters are then removed before the result is wrapped in
            // EBillPortalUrlData.
            Result.success(EBillPortalUrlData(result.getOrThrow().orEmpty().replace("\"", "")))
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    override suspend fun subscribeEBill(paymentId: String): Result<EBillSubscriptionData> {
        val result = paymentsRemoteDataSource.subscribeEBill(paymentId)
        return if (result.isSuccess) {
            // The subscription DTO from a successful call is mapped with toData, and failures keep
            // their original exception.
            Result.success(result.getOrThrow().toData())
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    /**
     * Delegates directly, so the remote Result, success or failure, reaches the caller unchanged.
     */
    override suspend fun deactivateEBill(): Result<Unit> =
        paymentsRemoteDataSource.deactivateEBill()

    /**
     * getSelectedDate is internal and takes today as a parameter. A caller can pass a fixed date
     * instead of relying on the system clock.
     */
    companion object {

        /**
         * @param disableWeekends true if weekends should be skipped when looking for a suitable date
         * @param unavailableDates list of unavailable dates that should be skipped
         * @param today the date from which the date should start looking. At the start of an execution this corresponds to today's date
         * @return today if available, otherwise the next date that is not in [unavailableDates] (and not on a weekend when [disableWeekends] is set)
         */
        internal fun getSelectedDate(
            disableWeekends: Boolean,
            unavailableDates: List<LocalDate>,
            today: LocalDate = LocalDate.now()
        ): LocalDate {
            // Example: if today is in unavailableDates and tomorrow is neither listed nor, when
            // disableWeekends is set, a weekend, the loop runs once and returns tomorrow.
            var date = today
            // The && binds tighter than ||, so the weekend test applies only when disableWeekends
            // is true. The loop ends because unavailableDates is finite, and at most two weekend
            // days fall in a row.
            while (unavailableDates.contains(date) || disableWeekends && date.isWeekend()) {
                date =
                    date.plusDays(1)
            }

            return date
        }
    }
}
