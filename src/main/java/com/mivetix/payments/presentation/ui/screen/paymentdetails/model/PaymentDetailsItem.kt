/*
 * Holds everything a payment details screen shows and reacts to: beneficiary data, source account
 * choice, amount, currency, execution date, remittance text, fee split and the continue button.
 * Each section has its values, loading flags, optional error and optional change callback, so a
 * single object describes one whole screen state.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import androidx.annotation.StringRes
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerItem

/**
 * Error fields default to null or false, so a caller builds an error-free state by leaving them
 * out. The amount and remittance errors are Android string resource ids, while executionDateError
 * carries ready text. Being a data class, copy can derive a new state with one field changed.
 */
data class PaymentDetailsItem(
    val beneficiaryInitials: String,
    val beneficiaryName: String,
    val beneficiaryAccount: String,
    val beneficiaryBank: String?,
    val beneficiaryReference: String?,

    val isAccountSelectorEnabled: Boolean,
    val accounts: List<AccountItem>,
    val selectedAccount: AccountItem?,
    val areAccountsLoading: Boolean,

    val amount: String,
    val onAmountChange: ((String) -> Unit)?,
    @param:StringRes val amountErrorStringRes: Int? = null,

    val isCurrencySelectorEnabled: Boolean,
    val areCurrenciesLoading:Boolean,
    val selectedCurrencyCode: String,
    val isCurrenciesNoExchangeRateError: Boolean = false,
    val areAccountAndPaymentCurrenciesDifferent: Boolean = false,
    val currencies: List<CurrencyItem>?,
    val onCurrencyCodeSelected: ((String) -> Unit)?,

    val executionDate: DatePickerItem? = null,
    val executionDateString: String?,
    val isExecutionDateLoading: Boolean,
    val executionDateError: String? = null,
    val onExecutionDateChange: ((Long) -> Unit)?,

    val remittanceInfo: String?,
    val remittanceCount: Int,
    val remittanceMaxCount: Int,
    @param:StringRes val remittanceErrorStringRes: Int? = null,
    val onRemittanceInfoChange: ((String) -> Unit)?,

    val shouldShowFeeSplit: Boolean,
    val feeSplitOptions: List<Int>,
    val selectedFeeOption: Int?,
    val onFeeOptionSelect: ((Int) -> Unit)?,

    val onContinueClick: (() -> Unit)?,
    val isContinueEnabled: Boolean,
    val isContinueLoading: Boolean = false,
    val isSameCreditClientError: Boolean = false,
)
