/*
 * Turns a payment entity into the state of the payment details screen and into the summary shown
 * for confirmation. toUi copies the entity's fields and passes the screen's callbacks through. It
 * splits the amount into its parsed value, raw input and validation error, and splits the
 * remittance info into input, length and error. Every account, including the selected one, is
 * mapped with the same onAccountSelect, so picking any row calls it with that row's AccountEntity.
 * toConfirmationUi takes the fee, total and operation id from the extra details it receives rather
 * than from the entity, so those details must be on hand before the summary is built.
 */
package com.mivetix.payments.domain.paymentdetails.mapper.ui

import com.mivetix.payments.domain.currency.mapper.ui.toUi
import com.mivetix.payments.domain.paymentdetails.model.AccountEntity
import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import com.mivetix.payments.domain.paymentdetails.model.PaymentEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentExtraDetailsEntity
import com.mivetix.payments.domain.paymentdetails.model.RemittanceInfoEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentUi
import com.mivetix.payments.domain.paymentreview.model.ui.PaymentSummaryUi

/**
 * Callbacks default to null, so a view can be built without any handlers. The UI's
 * isExecutionDateLoading is true while either the payment or its execution date loads, whereas
 * isLoading reflects only the payment. The remittance info limit is fixed at 140 here, and missing remittance info gives a
 * length of 0. Missing fee options become an empty list while other absent fields stay null.
 */
@SuppressWarnings("LongParameterList")
internal fun PaymentEntity.toUi(
    isLoading: Boolean,
    isExecutionDateLoading: Boolean,
    onBeneficiaryEdit: (() -> Unit)? = null,
    onAccountSelect: ((AccountEntity) -> Unit)? = null,
    onAmountChange: ((String) -> Unit)? = null,
    onCurrencyCodeSelected: ((String) -> Unit)? = null,
    onExecutionDateChange: ((Long) -> Unit)? = null,
    onRemittanceInfoChange: ((String) -> Unit)? = null,
    onFeeOptionSelect: ((FeesOption?) -> Unit)? = null,
    onConfirmation: (() -> Unit)? = null
) = PaymentUi(
    beneficiaryName = beneficiary.name,
    beneficiaryAccount = beneficiary.iban,
    beneficiaryBank = beneficiary.bankName,
    beneficiaryReference = beneficiary.referenceNumber,
    onBeneficiaryEdit = onBeneficiaryEdit,
    accounts = accounts?.map { account -> account.toUi(onAccountSelect) },
    selectedAccount = selectedAccount?.toUi(onAccountSelect),
    amount = amount?.value,
    amountString = amount?.input,
    amountError = amount?.validationError,
    onAmountChanged = onAmountChange,
    currencies = currencies?.map { currency -> currency.toUi() },
    selectedCurrency = selectedCurrency?.toUi(),
    onCurrencyCodeSelected = onCurrencyCodeSelected,
    isCurrenciesNoExchangeRateError = isCurrenciesNoExchangeRateError,
    areAccountAndPaymentCurrenciesDifferent = areAccountAndPaymentCurrenciesDifferent,
    executionDate = executionDate,
    unavailableDates = unavailableDates,
    onExecutionDateChange = onExecutionDateChange,
    disablePastDates = disablePastDates,
    disableWeekends = disableWeekends,
    remittanceInfo = remittanceInfo?.input,
    onRemittanceInfoChange = onRemittanceInfoChange,
    remittanceCount = remittanceInfo?.inputLength ?: 0,
    remittanceMaxCount = RemittanceInfoEntity.MAX_LENGTH,
    remittanceError = remittanceInfo?.validationError,
    canSelectFees = hasFeesOptions,
    feesOptions = feesOptions ?: emptyList(),
    selectedFeesOption = selectedFeesOption,
    onFeeOptionSelect = onFeeOptionSelect,
    isAmountTooHigh = isAmountTooHigh,
    isValid = isValid,
    onConfirmation = onConfirmation,
    isConfirmButtonLoading = isConfirmButtonLoading,
    isSameCreditClientError = isSameCreditClientError,
    isLoading = isLoading,
    isExecutionDateLoading = isLoading || isExecutionDateLoading
)

/**
 * Builds the review summary. requireNotNull throws IllegalArgumentException when the selected
 * currency's precision, the execution date, or the selected account's display name, number or
 * currency code comes out null, so call this only once all of them are set. Kotlin evaluates these
 * arguments in the order they are written, so the first missing value in that order is the one
 * reported. Remittance info is the only payment field allowed to be absent, and it becomes null in
 * the summary.
 */
internal fun PaymentEntity.toConfirmationUi(
    extraDetails: PaymentExtraDetailsEntity
) = PaymentSummaryUi(
    currencyPrecision = requireNotNull(selectedCurrency?.precision),
    feesOption = selectedFeesOption,
    feesAmount = extraDetails.feeAmount,
    totalAmount = extraDetails.totalAmount,
    executionDate = requireNotNull(executionDate),
    accountName = requireNotNull(selectedAccount?.displayName),
    accountNumber = requireNotNull(selectedAccount?.accountNumber),
    accountCurrency = requireNotNull(selectedAccount?.currency?.code),
    remittanceInfo = remittanceInfo?.input,
    operationId = extraDetails.operationId
)
