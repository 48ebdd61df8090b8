/*
 * Holds one immutable snapshot of a payment entry screen: beneficiary details, source accounts,
 * amount, currency, execution date, remittance text and fee choice. Each of these comes with an
 * optional callback that the UI can call when the user edits that value, alongside error, validity
 * and loading flags. Changes are expected to come as new instances rather than in-place edits.
 */
package com.mivetix.payments.domain.paymentdetails.model.ui

import com.mivetix.payments.domain.currency.model.ui.CurrencyUi
import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import java.math.BigDecimal

/**
 * Being a data class, equals compares every property, including the lambda callbacks, which
 * compare by reference. Only four Boolean flags have defaults (false), so every other property
 * must be passed on construction.
 */
data class PaymentUi(
    val beneficiaryName: String,
    val beneficiaryAccount: String,
    val beneficiaryBank: String?,
    val beneficiaryReference: String?,
    val onBeneficiaryEdit: (() -> Unit)?,
    val accounts: List<AccountUi>?,
    val selectedAccount: AccountUi?,
    val amount: BigDecimal?,
    val amountString: String?,
    val amountError: PaymentError?,
    val onAmountChanged: ((String) -> Unit)?,
    val currencies: List<CurrencyUi>?,
    val selectedCurrency: CurrencyUi?,
    val onCurrencyCodeSelected: ((String) -> Unit)?,
    val isCurrenciesNoExchangeRateError: Boolean = false,
    val areAccountAndPaymentCurrenciesDifferent: Boolean = false,
    val executionDate: Long?,
    val unavailableDates: List<Long>?,
    val onExecutionDateChange: ((Long) -> Unit)?,
    val disablePastDates: Boolean,
    val disableWeekends: Boolean,
    val remittanceInfo: String?,
    val onRemittanceInfoChange: ((String) -> Unit)?,
    val remittanceCount: Int,
    val remittanceMaxCount: Int,
    val remittanceError: PaymentError?,
    val canSelectFees: Boolean,
    val feesOptions: List<FeesOption>,
    val selectedFeesOption: FeesOption?,
    val onFeeOptionSelect: ((FeesOption?) -> Unit)?,
    val isAmountTooHigh: Boolean,
    val isValid: Boolean,
    val onConfirmation: (() -> Unit)?,
    val isConfirmButtonLoading: Boolean = false,
    val isSameCreditClientError: Boolean = false,
    val isLoading: Boolean,
    val isExecutionDateLoading: Boolean
)
