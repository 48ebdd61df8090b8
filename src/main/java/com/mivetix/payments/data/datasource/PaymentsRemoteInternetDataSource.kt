/*
 * Adapts the payments REST endpoints to Result values for the rest of the data layer. Every method
 * passes its PaymentsApi call to HttpServiceManager.restCall, which runs it and wraps the outcome.
 * Some calls also pass a lambda that turns a WebserviceException? into a payment-specific error.
 * validatePayment reads the exception message as an ErrorMessageDto JSON body and hands it to
 * ErrorManagementHelper. Success values are returned unchanged, except the available payment
 * types, which are matched to enum constants, and the payment notice, whose bytes are written to a
 * temporary PDF file.
 */
package com.mivetix.payments.data.datasource

import android.content.Context
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.mivetix.payments.data.api.PaymentsApi
import com.mivetix.payments.data.datasource.helper.ErrorManagementHelper
import com.mivetix.payments.data.datasource.model.BeneficiariesSearchRequestDto
import com.mivetix.payments.data.datasource.model.BeneficiariesSearchResultDto
import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.CreateSwissPaymentRequestDto
import com.mivetix.payments.data.datasource.model.DebitAccountDto
import com.mivetix.payments.data.datasource.model.ErrorMessageDto
import com.mivetix.payments.data.datasource.model.IbanInfoDto
import com.mivetix.payments.data.datasource.model.PaymentCurrencyDetailsDto
import com.mivetix.payments.data.datasource.model.PaymentExceptions
import com.mivetix.payments.data.datasource.model.PaymentTypeButtonDto
import com.mivetix.payments.data.datasource.model.PaymentTypeDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillStatusResultDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillSubscribeResultDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchRequestDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchResultDto
import com.mivetix.payments.data.datasource.model.SwissPaymentDto
import com.mivetix.payments.data.datasource.model.ValidateSwissPaymentResponseDto
import com.mivetix.payments.data.extension.createTempFileFromByteArrayContent
import com.mivetix.payments.data.extension.mapListNotNull
import com.mivetix.payments.data.net.HttpServiceManager
import com.mivetix.payments.domain.exception.WebserviceException
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.java.KoinJavaComponent

/**
 * Holds no mutable state, so calls may run in any order. Moshi and Context are fetched from Koin
 * inside the method that needs them, not passed to the constructor.
 */
internal class PaymentsRemoteInternetDataSource(
    private val httpServiceManager: HttpServiceManager,
    private val paymentsApi: PaymentsApi,
    private val errorManagementHelper: ErrorManagementHelper,
) : PaymentsRemoteDataSource,
    KoinComponent {
    /**
     * The server returns payment types as strings. Each string is matched exactly, case included,
     * against the PaymentTypeButtonDto constant names. firstOrNull gives null for an unknown name,
     * so mapListNotNull receives null for it rather than an exception being thrown.
     */
    override suspend fun getAvailablePayments(): Result<List<PaymentTypeButtonDto>> {
        return httpServiceManager.restCall {
            paymentsApi.getAvailablePayments()
        }.mapListNotNull { value ->
            PaymentTypeButtonDto.values().firstOrNull { it.name == value }
        }
    }

    override suspend fun getPaymentAccounts(): Result<List<DebitAccountDto>> {
        return httpServiceManager.restCall {
            paymentsApi.getDebitAccounts()
        }
    }

    override suspend fun getSupportedCountries(): Result<List<String>> {
        return httpServiceManager.restCall {
            paymentsApi.getCountries()
        }
    }

    override suspend fun getSupportedCurrencies(paymentType: PaymentTypeDto): Result<List<PaymentCurrencyDetailsDto>> {
        return httpServiceManager.restCall {
            paymentsApi.getCurrencies(paymentType)
        }
    }

    override suspend fun getFeesList(paymentType: PaymentTypeDto): Result<Map<String, List<CostSharingOptionDto>>> {
        return httpServiceManager.restCall {
            paymentsApi.getFeesList(paymentType)
        }
    }

    override suspend fun getUnavailableDates(
        paymentType: PaymentTypeDto,
        accountNumber: String,
        currency: String,
    ): Result<List<String>> {
        return httpServiceManager.restCall {
            paymentsApi.getUnavailableDates(paymentType, accountNumber, currency)
        }
    }

    /**
     * Error mapper outcomes: a null exception or null message gives GenericError(wse). A message
     * that is not valid ErrorMessageDto JSON also gives GenericError(wse). Any other message gives
     * the result of errorManagementHelper.handleError, and if that result is null the elvis after
     * let falls back to GenericError(wse).
     */
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun validatePayment(paymentDetailsPayload: SwissPaymentDto): Result<ValidateSwissPaymentResponseDto> {
        return httpServiceManager.restCall({ wse: WebserviceException? ->
            wse?.message?.let { json ->
                val moshi: Moshi = KoinJavaComponent.getKoin().get()
                val errorMessageDtoAdapter = moshi.adapter<ErrorMessageDto>()
                // IOException covers malformed JSON, and JsonDataException covers a shape mismatch
                // such as a missing required field. Both become null here, so a plain-text message
                // like "timeout" ends as GenericError rather than escaping the mapper. fromJson
                // can also return null, for the JSON literal null.
                val errorDto = try {
                    errorMessageDtoAdapter.fromJson(json)
                } catch (e: IOException) {
                    null
                } catch (e: JsonDataException) {
                    null
                }
                if (errorDto != null) {
                    errorManagementHelper.handleError(errorDto)
                } else {
                    null
                }
            } ?: PaymentExceptions.GenericError(wse)
        }) {
            paymentsApi.validatePayment(paymentDetailsPayload)
        }
    }

    override suspend fun getPaymentList(dto: PaymentsSearchRequestDto): Result<PaymentsSearchResultDto> {
        return httpServiceManager.restCall {
            paymentsApi.getPaymentList(dto)
        }
    }

    /**
     * The operationId and payment are wrapped together in one request body, while
     * protectedActionId is sent as a separate argument. Any failure maps to GenericError with no
     * parsing of the error body.
     */
    override suspend fun createPayment(
        protectedActionId: String,
        operationId: String,
        swissPaymentDto: SwissPaymentDto,
    ): Result<String> {
        return httpServiceManager.restCall({ wse: WebserviceException? -> PaymentExceptions.GenericError(wse) }) {
            paymentsApi.createPayment(protectedActionId, CreateSwissPaymentRequestDto(operationId, swissPaymentDto))
        }
    }

    /**
     * Like createPayment and validateIban, uses a mapper that always yields GenericError, whatever
     * the exception holds.
     */
    override suspend fun getBeneficiaryList(dto: BeneficiariesSearchRequestDto): Result<BeneficiariesSearchResultDto> {
        return httpServiceManager.restCall({ wse: WebserviceException? -> PaymentExceptions.GenericError(wse) }) {
            paymentsApi.getBeneficiaryList(dto)
        }
    }

    override suspend fun validateIban(iban: String): Result<IbanInfoDto> {
        return httpServiceManager.restCall({ wse: WebserviceException? -> PaymentExceptions.GenericError(wse) }) {
            paymentsApi.validateIban(iban)
        }
    }

    override suspend fun getEBillStatus(): Result<PaymentsEBillStatusResultDto> {
        return httpServiceManager.restCall {
            paymentsApi.getEBillStatus()
        }
    }

    override suspend fun checkEBillCompatibility(paymentId: String): Result<Unit> {
        return httpServiceManager.restCall {
            paymentsApi.checkEBillCompatibility(paymentId)
        }
    }

    override suspend fun getEBillPortalUrl(): Result<String> {
        return httpServiceManager.restCall {
            paymentsApi.getEBillPortalUrl()
        }
    }

    override suspend fun subscribeEBill(paymentId: String): Result<PaymentsEBillSubscribeResultDto> {
        return httpServiceManager.restCall {
            paymentsApi.subscribeEBill(paymentId)
        }
    }

    override suspend fun deactivateEBill(): Result<Unit> {
        return httpServiceManager.restCall {
            paymentsApi.deactivateEBill()
        }
    }

    override suspend fun deletePayment(paymentId: Long): Result<Unit> {
        return httpServiceManager.restCall {
            paymentsApi.deletePayment(paymentId)
        }
    }

    override suspend fun checkHasPaymentNotice(paymentId: Long): Result<Boolean> {
        return httpServiceManager.restCall {
            paymentsApi.checkHasPaymentNotice(paymentId)
        }
    }

    /**
     * Result.map runs only on success, so a failed download never creates a file and keeps its
     * original failure.
     */
    override suspend fun getPaymentNotice(paymentId: Long): Result<String> {
        return httpServiceManager.restCall {
            paymentsApi.getPaymentNotice(paymentId)
        }.map { fileByteArray ->
            val context = (
                if (this is KoinScopeComponent) {
                    scope
                } else {
                    getKoin().scopeRegistry.rootScope
                }
                ).get<Context>()
            // The String returned by the temp-file helper becomes the success value, built from
            // the fixed folder, name and extension constants below.
            context.createTempFileFromByteArrayContent(
                inputStream = fileByteArray.byteStream(),
                filename = PAYMENT_NOTICE_FILENAME,
                extension = PDF_EXTENSION,
                folder = FILE_FOLDER,
            )
        }
    }

    /**
     * Fixed parameters for the payment notice file, so every download is written under the same
     * folder, name and extension.
     */
    companion object {
        private const val FILE_FOLDER = "/shared/"
        private const val PAYMENT_NOTICE_FILENAME = "payment_notice"
        private const val PDF_EXTENSION = "pdf"
    }
}
