package com.mivetix.payments.domain.paymentdetails.mapper.ui

import com.mivetix.payments.domain.currency.mapper.ui.toUi
import com.mivetix.payments.domain.paymentdetails.model.AccountEntity
import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import com.mivetix.payments.domain.paymentdetails.model.PaymentEntity
import com.mivetix.payments.domain.paymentdetails.model.PaymentExtraDetailsEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentUi
import com.mivetix.payments.domain.paymentreview.model.ui.PaymentSummaryUi

/**
 * Callbacks default to null, so a view can be built without any handlers. isAnyLoading is true
 * while either the payment or its execution date loads, whereas isLoading reflects only the
 * payment. The remittance info limit is fixed at 140 here, and missing remittance info gives a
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
    onFeeOptionSelect: ((FeesOption) -> Unit)? = null,
    onConfirmation: (() -> Unit)? = null
) = PaymentUi(
    recipient = beneficiary.name,
    iban = beneficiary.iban,
    bankName = beneficiary.bankName,
    referenceNumber = beneficiary.referenceNumber,
    onBeneficiaryEdit = onBeneficiaryEdit,
    accounts = accounts?.map { account -> account.toUi(onAccountSelect) },
    selectedAccount = selectedAccount?.toUi(onAccountSelect),
    amount = amount?.value,
    enteredAmount = amount?.input,
    amountValidationError = amount?.validationError,
    onAmountChange = onAmountChange,
    currencies = currencies?.map { currency -> currency.toUi() },
    currencyCode = selectedCurrency?.toUi(),
    onCurrencyCodeSelect = onCurrencyCodeSelected,
    areCurrenciesDifferent = isCurrenciesNoExchangeRateError,
    arAccountAndPaymentCurrenciesDifferent = areAccountAndPaymentCurrenciesDifferent,
    executionDate = executionDate,
    unavailableDates = unavailableDates,
    onExecutionDateChange = onExecutionDateChange,
    disablePastDates = disablePastDates,
    disableWeekends = disableWeekends,
    remittanceInfo = remittanceInfo?.input,
    onRemittanceInfoChange = onRemittanceInfoChange,
    remittanceInfoLength = remittanceInfo?.inputLength ?: 0,
    remittanceInfoMaxLength = 140,
    remittanceInfoError = remittanceInfo?.validationError,
    hasFeesOptions = hasFeesOptions,
    feesOptions = feesOptions ?: emptyList(),
    selectedFeesOption = selectedFeesOption,
    onFeesOptionSelect = onFeeOptionSelect,
    isAmountTooHigh = isAmountTooHigh,
    isValid = isValid,
    onConfirmation = onConfirmation,
    isConfirmButtonLoading = isConfirmButtonLoading,
    isSameCreditClientError = isSameCreditClientError,
    isLoading = isLoading,
    isAnyLoading = isLoading || isExecutionDateLoading
)

/**
 * requireNotNull throws IllegalArgumentException unless the currency precision, execution date and
 * selected account name, number and currency code are all set. Call this only after those are
 * chosen. Fee, total and operation id come from extraDetails, not this entity.
 */
internal fun PaymentEntity.toConfirmationUi(
    extraDetails: PaymentExtraDetailsEntity
) = PaymentSummaryUi(
    paymentCurrencyPrecision = requireNotNull(selectedCurrency?.precision),
    selectedFeesOption = selectedFeesOption,
    feeAmount = extraDetails.feeAmount,
    totalAmount = extraDetails.totalAmount,
    executionDate = requireNotNull(executionDate),
    sourceAccountName = requireNotNull(selectedAccount?.displayName),
    sourceAccountNumber = requireNotNull(selectedAccount?.accountNumber),
    sourceAccountCurrencyCode = requireNotNull(selectedAccount?.currency?.code),
    remittanceInfo = remittanceInfo?.input,
    operationId = extraDetails.operationId
)
