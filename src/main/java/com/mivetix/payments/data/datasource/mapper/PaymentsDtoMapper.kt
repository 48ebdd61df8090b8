/*
 * Converts between the payments datasource DTOs and the domain data types through top-level
 * extension functions: toData for what the backend returns, toDto for requests built from domain
 * payloads. Enums are matched by constant name through valueOf, while the environment type is
 * mapped by exhaustive when blocks in both directions. Optional DTO fields are either given
 * defaults (empty account, zero fees) or decide whether a nested data object is built at all.
 * Dates go out as strings produced by PaymentDateFormatter, and the functions keep no state of
 * their own.
 */
package com.mivetix.payments.data.datasource.mapper

import com.mivetix.payments.data.datasource.model.BeneficiariesSearchRequestDto
import com.mivetix.payments.data.datasource.model.BeneficiaryListDto
import com.mivetix.payments.data.datasource.model.CostSharingOptionDto
import com.mivetix.payments.data.datasource.model.DebitAccountDto
import com.mivetix.payments.data.datasource.model.EnvironmentDto
import com.mivetix.payments.data.datasource.model.ErrorMessageDto
import com.mivetix.payments.data.datasource.model.IbanInfoDto
import com.mivetix.payments.data.datasource.model.PaymentListViewDto
import com.mivetix.payments.data.datasource.model.PaymentTypeButtonDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillStatusResultDto
import com.mivetix.payments.data.datasource.model.PaymentsEBillSubscribeResultDto
import com.mivetix.payments.data.datasource.model.PaymentsSearchRequestDto
import com.mivetix.payments.data.datasource.model.SwissPaymentDto
import com.mivetix.payments.data.datasource.model.ValidateSwissPaymentResponseDto
import com.mivetix.payments.data.formatter.PaymentDateFormatter
import com.mivetix.payments.domain.availablepayments.model.data.AvailablePaymentTypeData
import com.mivetix.payments.domain.beneficiarydetails.model.data.IbanValidationData
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryAddressData
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryData
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryFilterPayload
import com.mivetix.payments.domain.beneficiarylist.model.data.BeneficiaryListData
import com.mivetix.payments.domain.beneficiarylist.model.data.CurrencyAmountData
import com.mivetix.payments.domain.currency.model.data.CurrencyData
import com.mivetix.payments.domain.ebill.activation.model.data.EBillStatusData
import com.mivetix.payments.domain.ebill.connection.model.data.EBillSubscriptionData
import com.mivetix.payments.domain.environment.model.data.EnvironmentData
import com.mivetix.payments.domain.paymentdetails.model.data.AccountData
import com.mivetix.payments.domain.paymentdetails.model.data.FeesOptionData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDetailsPayload
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentExtraDetailsData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypeData
import com.mivetix.payments.domain.paymentslist.model.data.PaymentFilterPayload
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListItemData
import com.mivetix.payments.domain.paymentslist.model.data.PaymentListStatusData
import java.math.BigDecimal

// Enums of the two layers share their constant names and convert with valueOf.

internal fun PaymentTypeButtonDto.toData(): AvailablePaymentTypeData = AvailablePaymentTypeData.valueOf(name)

/**
 * valueOf throws IllegalArgumentException when the DTO holds a constant that FeesOptionData lacks,
 * so a new backend value must be added on both sides.
 */
internal fun CostSharingOptionDto.toData(): FeesOptionData = FeesOptionData.valueOf(name)

/**
 * The when is an expression with no else branch, so a new environment subtype stops the build
 * until it is mapped here and in toDto below.
 */
internal fun EnvironmentDto.toData(): EnvironmentData = when (this) {
    EnvironmentDto.Fake -> EnvironmentData.Fake
    EnvironmentDto.PreProduction -> EnvironmentData.PreProduction
    EnvironmentDto.Production -> EnvironmentData.Production
    EnvironmentDto.Staging -> EnvironmentData.Staging
    is EnvironmentDto.SandBox -> EnvironmentData.SandBox(username, moduleVersion)
}

/**
 * Mirror of the mapping above: SandBox is rebuilt with the same username and moduleVersion, so a
 * round trip keeps both values.
 */
internal fun EnvironmentData.toDto(): EnvironmentDto = when (this) {
    EnvironmentData.Fake -> EnvironmentDto.Fake
    EnvironmentData.PreProduction -> EnvironmentDto.PreProduction
    EnvironmentData.Production -> EnvironmentDto.Production
    EnvironmentData.Staging -> EnvironmentDto.Staging
    is EnvironmentData.SandBox -> EnvironmentDto.SandBox(username, moduleVersion)
}

/**
 * Date bounds go out as the start of their UTC day with offset.
 */
internal fun PaymentFilterPayload.toDto() = PaymentsSearchRequestDto(
    dateFrom = dateFrom?.let { PaymentDateFormatter.millisToIsoDateWithTime(it) },
    dateTo = dateTo?.let { PaymentDateFormatter.millisToIsoDateWithTime(it) },
    pageNumber = pageNumber,
    pageSize = pageSize,
)

/**
 * A missing account becomes empty and missing fees zero; valueDate is the execution date.
 */
internal fun PaymentListViewDto.toData() = PaymentListItemData(
    amountInPaymentCurrency = amountInPaymentCurrency,
    bankName = bankName,
    beneficiaryIban = beneficiaryIban,
    beneficiaryAccount = beneficiaryAccount.orEmpty(),
    beneficiaryAddress = beneficiaryAddress,
    beneficiaryCountry = beneficiaryCountry,
    beneficiaryName = beneficiaryName,
    feesInPaymentCurrency = feesInPaymentCurrency ?: BigDecimal.ZERO,
    paymentCurrency = CurrencyData(paymentCurrency.currency, paymentCurrency.precision),
    paymentId = paymentId,
    paymentType = PaymentTypeData.valueOf(paymentType.name),
    referenceNumber = referenceNumber,
    reasonForPayment = reasonForPayment,
    rejectionReason = rejectionReason,
    status = PaymentListStatusData.valueOf(status.name),
    executionDate = valueDate,
)

/**
 * Only currency and precision are taken from currencyDetails; the amount is passed through
 * unchanged.
 */
internal fun DebitAccountDto.toData() = AccountData(
    accountNumber = accountNumber,
    displayName = displayName,
    currency = CurrencyData(currencyDetails.currency, currencyDetails.precision),
    amount = amount,
)

/**
 * Fee and total are those in the debit account's currency, as the backend priced the payload.
 */
@Suppress("UNUSED_PARAMETER")
internal fun ValidateSwissPaymentResponseDto.toData(payload: PaymentDetailsPayload) = PaymentExtraDetailsData(
    feeAmount = paymentPriceDetails.feesAmountInDebitCurrency,
    totalAmount = paymentPriceDetails.paymentPriceInDebitCurrency,
    operationId = operationId,
)

/**
 * Prefers message over code. For example, a null message with code "X1" gives "X1", and the result
 * is null only when both are null.
 */
internal fun ErrorMessageDto.toData(): String? = message ?: code

/**
 * The execution date goes out as yyyy-MM-dd.
 */
internal fun PaymentDetailsPayload.toDto() = SwissPaymentDto(
    beneficiaryIban = beneficiaryIban,
    beneficiaryAddress = beneficiaryAddress,
    beneficiaryName = beneficiaryName,
    beneficiaryCountry = beneficiaryCountry,
    amount = amount,
    paymentCurrency = paymentCurrency,
    costSharing = costSharing?.let { CostSharingOptionDto.valueOf(it.name) },
    executionDate = PaymentDateFormatter.millisToIsoDate(executionDate),
    debitAccountNumber = debitAccountNumber,
    reasonForPayment = reasonForPayment,
    referenceNumber = referenceNumber,
)

/**
 * The search string is passed on as it is, with no trimming, so null stays null.
 */
internal fun BeneficiaryFilterPayload.toDto() = BeneficiariesSearchRequestDto(searchString = searchString)

/**
 * Null for a beneficiary without IBAN, which cannot be paid. Address and amount are kept only
 * when complete.
 */
internal fun BeneficiaryListDto.toData(): BeneficiaryListData? {
    // This local iban shadows the nullable property, so every later use of iban below is a
    // non-null String.
    val iban = iban ?: return null
    // paymentType goes through valueOf and throws if PaymentTypeData has no constant with the same
    // name.
    return BeneficiaryListData(
        paymentType = PaymentTypeData.valueOf(paymentType.name),
        detail = BeneficiaryData(
            iban = iban,
            name = name,
            bankName = bankName,
            referenceNumber = referenceNumber,
        ),
        address = if (!address.isNullOrBlank() && !country.isNullOrBlank()) {
            // isNullOrBlank smart-casts both values to String here. For example, address "Main St
            // 1" with country " " falls to the else branch, and the address is dropped.
            BeneficiaryAddressData(address = address, country = country)
        } else {
            null
        },
        currency = if (amount != null && !currency.isNullOrBlank()) {
            // Only nullness is checked for amount, so an amount of zero with currency "CHF" is
            // still kept, while a blank currency drops the pair.
            CurrencyAmountData(amount = amount, currency = currency)
        } else {
            null
        },
    )
}

/**
 * Also throws from valueOf when the payment type name has no counterpart on the domain side.
 */
internal fun IbanInfoDto.toData() = IbanValidationData(
    paymentType = PaymentTypeData.valueOf(paymentType.name),
    bankName = bankName,
)

/**
 * eligibleBillerCount is what the eBill modal shows as the invoices count.
 */
internal fun PaymentsEBillStatusResultDto.toData() = EBillStatusData(
    status = EBillStatusData.Status.valueOf(billStatus.name),
    invoicesCount = eligibleBillerCount,
)

/**
 * Both fields are copied as they are; no check ties subscriptionUrl to subscriptionCompleted.
 */
internal fun PaymentsEBillSubscribeResultDto.toData() = EBillSubscriptionData(
    subscriptionCompleted = subscriptionCompleted,
    subscriptionUrl = subscriptionUrl,
)
