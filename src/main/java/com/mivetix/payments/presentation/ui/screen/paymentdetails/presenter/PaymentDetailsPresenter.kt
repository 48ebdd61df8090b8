/*
 * Turns payment models from the domain layer into the items the payment details screen draws. It
 * also maps the view's choices back into domain values. PaymentUi.toItem builds a
 * PaymentDetailsItem by running the name, IBAN, reference, amount and dates through shared
 * formatter objects. It maps nested accounts and currencies with private toItem overloads. Fee
 * options and validation errors reach the view as string resource ids, and a chosen fee comes back
 * as a resource id that is turned into a FeesOption before the PaymentUi callback sees it. The
 * object holds no mutable state of its own.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.presenter

import androidx.annotation.StringRes
import com.mivetix.payments.domain.currency.model.ui.CurrencyUi
import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.paymentdetails.model.FeesOption
import com.mivetix.payments.domain.paymentdetails.model.ui.AccountUi
import com.mivetix.payments.domain.paymentdetails.model.ui.PaymentUi
import com.mivetix.payments.domain.paymentreview.model.ui.PaymentSummaryUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.formatter.PaymentAmountFormatter
import com.mivetix.payments.presentation.formatter.PaymentDateFormatter
import com.mivetix.payments.presentation.formatter.PaymentStringFormatter
import com.mivetix.payments.presentation.ui.screen.datepicker.DatePickerItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.AccountItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentDetailsItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentSummaryNavItem

import java.math.BigDecimal
import java.math.RoundingMode

internal object PaymentDetailsPresenter {

    private val dateFormatter = PaymentDateFormatter
    private val amountFormatter = PaymentAmountFormatter
    private val stringFormatter = PaymentStringFormatter

    /**
     * A non-null amountString is shown exactly as typed. Otherwise the amount is formatted with
     * the selected currency's precision, or becomes an empty string when there is no amount. Null
     * account or currency lists become empty lists, and each selector is enabled only when its
     * list is non-null and non-empty. Both loading flags come from the same isLoading value.
     */
    fun PaymentUi.toItem() = PaymentDetailsItem(
        beneficiaryInitials = stringFormatter.generateBeneficiaryInitials(this.beneficiaryName),
        beneficiaryName = this.beneficiaryName,
        beneficiaryAccount = stringFormatter.formatIban(this.beneficiaryAccount),
        beneficiaryBank = this.beneficiaryBank,
        beneficiaryReference = stringFormatter.formatReference(this.beneficiaryReference),
        isAccountSelectorEnabled = this.accounts?.isNotEmpty() ?: false,
        accounts = this.accounts?.map { it.toItem() } ?: emptyList(),
        selectedAccount = this.selectedAccount?.toItem(),
        areAccountsLoading = this.isLoading,
        amount = this.amountString
            ?: formatAmount(this.amount, this.selectedCurrency?.precision),
        onAmountChange = this.onAmountChanged,
        amountErrorStringRes = this.amountError?.let { error -> mapErrorToStringRes(error) },
        isCurrencySelectorEnabled = this.currencies?.isNotEmpty() ?: false,
        areCurrenciesLoading = this.isLoading,
        selectedCurrencyCode = this.selectedCurrency?.code ?: "",
        isCurrenciesNoExchangeRateError = this.isCurrenciesNoExchangeRateError,
        areAccountAndPaymentCurrenciesDifferent = this.areAccountAndPaymentCurrenciesDifferent,
        currencies = this.currencies?.map { it.toItem() } ?: emptyList(),
        onCurrencyCodeSelected = this.onCurrencyCodeSelected,
        executionDate = this.getDatePickerItem(),
        executionDateString = this.executionDate?.let { dateFormatter.mapExecutionDateToString(it) },
        isExecutionDateLoading = this.isExecutionDateLoading,
        onExecutionDateChange = this.onExecutionDateChange,
        remittanceInfo = this.remittanceInfo,
        onRemittanceInfoChange = this.onRemittanceInfoChange,
        remittanceCount = this.remittanceCount,
        remittanceMaxCount = this.remittanceMaxCount,
        remittanceErrorStringRes = this.remittanceError?.let { mapErrorToStringRes(it) },
        shouldShowFeeSplit = this.canSelectFees,
        feeSplitOptions = this.feesOptions.map {
            // Each option is sent as its label resource id, and selectedFeeOption uses the same
            // mapping, so it equals one of these ids. The onFeeOptionSelect lambda below reverses
            // the mapping, and an unknown id reaches the callback as null.
            it.mapFeeOptionToStringRes()
        },
        selectedFeeOption = this.selectedFeesOption?.mapFeeOptionToStringRes(),
        onFeeOptionSelect = {
            this.onFeeOptionSelect?.invoke(mapStringToFeeOption(it))
        },
        onContinueClick = this.onConfirmation,
        isContinueEnabled = this.isValid,
        isContinueLoading = this.isConfirmButtonLoading,
        isSameCreditClientError = this.isSameCreditClientError
    )

    /**
     * Precision may be null and is passed to the formatter as it is; only a null amount
     * short-circuits to an empty string.
     */
    private fun formatAmount(amount: BigDecimal?, precision: Int?): String {
        return amount?.let {
            amountFormatter.formatAmount(amount, precision)
        } ?: ""
    }

    /**
     * Copies the summary field for field with no formatting, so any formatting is left to whoever
     * reads the navigation item.
     */
    fun PaymentSummaryUi.toItem() = PaymentSummaryNavItem(
        currencyPrecision = this.currencyPrecision,
        feesOption = this.feesOption,
        feesAmount = this.feesAmount,
        totalAmount = this.totalAmount,
        executionDate = this.executionDate,
        accountName = this.accountName,
        accountNumber = this.accountNumber,
        accountCurrency = this.accountCurrency,
        remittanceInfo = this.remittanceInfo,
        operationId = this.operationId
    )

    /**
     * Only these six errors have messages. Any other PaymentError yields null, so the matching
     * field shows no error text.
     */
    @StringRes
    fun mapErrorToStringRes(error: PaymentError): Int? {
        return when (error) {
            PaymentError.AmountMissing -> R.string.payments_details_error_amount_missing
            PaymentError.AmountInvalidInput -> R.string.payments_details_error_amount_invalid_characters
            PaymentError.AmountTooSmall -> R.string.payments_details_error_amount_to_small
            PaymentError.AmountTooBig -> R.string.payments_details_error_amount_to_big
            PaymentError.ReferenceNumberNotValid -> R.string.payments_details_error_reference_number_not_valid
            PaymentError.InvalidEncode -> R.string.payments_details_error_remittance_invalid_chars
            else -> null
        }
    }

    /**
     * Delegates to the date formatter, which keeps date parsing in one place for callers of this
     * presenter.
     */
    fun isoDateToMillis(executionDate: String) =
        dateFormatter.isoDateToMillis(executionDate)

    /**
     * Returns null when no execution date is set, so the screen gets no picker item at all.
     * Unavailable dates are converted the same way as the selected date, and a null list becomes
     * empty.
     */
    private fun PaymentUi.getDatePickerItem(): DatePickerItem? {
        return this.executionDate?.let { executionDate ->
            DatePickerItem(
                selectedDate = dateFormatter.mapExecutionDateToLocalDate(executionDate),
                unavailableDates = this.unavailableDates?.map {
                    dateFormatter.mapExecutionDateToLocalDate(it)
                } ?: emptyList(),
                disableWeekends = this.disableWeekends,
                disablePastDates = this.disablePastDates
            )
        }
    }

    /**
     * The balance is formatted with the currency code as its symbol and rounding mode DOWN. At
     * precision 2, a balance of 10.129 would therefore be cut to 10.12, not rounded up to 10.13.
     * The result is joined after the display name with " - ".
     */
    private fun AccountUi.toItem(): AccountItem {
        val formattedAmount = amountFormatter.formatAmountWithCurrency(
            amount = this.amount,
            currencySymbol = this.currency.code,
            precision = this.currency.precision,
            roundingMode = RoundingMode.DOWN
        )
        return AccountItem(
            name = "${this.displayName} - $formattedAmount",
            currency = this.currency.code,
            onAccountSelect = this.onAccountSelect
        )
    }

    private fun CurrencyUi.toItem(): CurrencyItem {
        return CurrencyItem(
            code = this.code,
            precision = this.precision
        )
    }

    /**
     * The when covers all three values without an else, so adding a FeesOption value stops
     * compilation here until it gets a label.
     */
    @StringRes
    private fun FeesOption.mapFeeOptionToStringRes() = when (this) {
        FeesOption.OUR -> R.string.payments_fees_OUR
        FeesOption.SHARED -> R.string.payments_fees_SHARED
        FeesOption.BENEFICIARY -> R.string.payments_fees_BENEFICIARY
    }

    /**
     * Inverse of mapFeeOptionToStringRes, and the two must stay in step. Any id not listed here
     * maps to null.
     */
    private fun mapStringToFeeOption(@StringRes feeOptionStringRes: Int) =
        when (feeOptionStringRes) {
            R.string.payments_fees_OUR -> FeesOption.OUR
            R.string.payments_fees_SHARED -> FeesOption.SHARED
            R.string.payments_fees_BENEFICIARY -> FeesOption.BENEFICIARY
            else -> null
        }
}
