/*
 * Maps data layer accounts, execution dates, validation pricing and payment types into domain
 * entities, and turns the domain payment into the request payload. The account currency goes
 * through the currency mapper's toEntity. The fee option is converted by constant name. In the
 * payload, blank remittance text becomes null. A missing beneficiary address entity leaves both
 * address and country null, while the four required values throw instead.
 */
package com.mivetix.payments.domain.paymentdetails.mapper.data

import com.mivetix.payments.domain.currency.mapper.data.toEntity
import com.mivetix.payments.domain.paymentdetails.model.AccountEntity
import com.mivetix.payments.domain.paymentdetails.model.ExecutionDateEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentExtraDetailsEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity
import com.mivetix.payments.domain.paymentdetails.model.data.AccountData
import com.mivetix.payments.domain.paymentdetails.model.data.ExecutionDateData
import com.mivetix.payments.domain.paymentdetails.model.data.FeesOptionData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentDetailsPayload
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentExtraDetailsData
import com.mivetix.payments.domain.paymentdetails.model.data.PaymentTypeData

/**
 * A missing display name falls back to the account number.
 */
internal fun AccountData.toEntity() = AccountEntity(
    accountNumber = accountNumber,
    displayName = displayName ?: accountNumber,
    currency = currency.toEntity(),
    amount = amount,
)

/**
 * Copies the UTC millis values as they are, with no time zone conversion, so the entity uses the
 * same reference as the data class.
 */
internal fun ExecutionDateData.toEntity() = ExecutionDateEntity(
    date = date,
    unavailableDates = unavailableDates,
)

/**
 * feeAmount may stay null while totalAmount is always set, and nothing is computed here. A total
 * is never rebuilt from amount plus fee.
 */
internal fun PaymentExtraDetailsData.toEntity() = PaymentExtraDetailsEntity(
    feeAmount = feeAmount,
    totalAmount = totalAmount,
    operationId = operationId,
)

/**
 * valueOf(name) throws IllegalArgumentException when a data type has no entity constant with
 * exactly the same name.
 */
internal fun PaymentTypeData.toEntity(): PaymentTypeEntity = PaymentTypeEntity.valueOf(name)

/**
 * requireNotNull throws IllegalArgumentException unless amount, currency, account and execution
 * date are set, which isValid guarantees before confirmation.
 */
internal fun PaymentEntity.toPayload() = PaymentDetailsPayload(
    beneficiaryIban = beneficiary.iban,
    beneficiaryAddress = beneficiaryAddressEntity?.fullAddress,
    beneficiaryName = beneficiary.name,
    beneficiaryCountry = beneficiaryAddressEntity?.country,
    amount = requireNotNull(amount?.value),
    paymentCurrency = requireNotNull(selectedCurrencyCode),
    costSharing = selectedFeesOption?.let { FeesOptionData.valueOf(it.name) },
    executionDate = requireNotNull(executionDate),
    debitAccountNumber = requireNotNull(selectedAccount?.accountNumber),
    reasonForPayment = remittanceInfo?.input?.takeIf { it.isNotBlank() },
    referenceNumber = beneficiary.referenceNumber,
)
