/*
 * Holds the state of a payment form and derives from it the selected currency, that currency's fee
 * options, a currency-mismatch flag, an amount-limit flag and overall validity. These derived
 * values are computed once, when the object is built, so every change must go through copy to
 * refresh them.
 */
package com.mivetix.payments.domain.paymentdetails.model

import com.mivetix.payments.domain.beneficiarylist.model.BeneficiaryEntity
import com.mivetix.payments.domain.currency.model.CurrencyEntity

internal data class PaymentEntity(
    val paymentType: PaymentTypeEntity,
    val beneficiary: BeneficiaryEntity,
    val beneficiaryAddressEntity: BeneficiaryAddressEntity?,
    val amount: AmountEntity? = null,
    val currencies: List<CurrencyEntity>? = null,
    val selectedCurrencyCode: String? = null,
    val accounts: List<AccountEntity>? = null,
    val selectedAccount: AccountEntity? = null,
    val executionDate: Long? = null,
    val unavailableDates: List<Long>? = null,
    val disablePastDates: Boolean = true,
    val disableWeekends: Boolean = true,
    val operationId: String = "",
    val remittanceInfo: RemittanceInfoEntity? = null,
    val selectedFeesOption: FeesOption? = null,
    val isCurrenciesNoExchangeRateError: Boolean = false,
    val isConfirmButtonLoading: Boolean = false,
    val isSameCreditClientError: Boolean = false,
    private val allFeesOptionsMap: Map<String, List<FeesOption>>? = null
) {
    /**
     * Null when currencies is null or no entry matches selectedCurrencyCode.
     */
    val selectedCurrency = currencies?.find { it.code == selectedCurrencyCode }
    val feesOptions = selectedCurrencyCode?.let { allFeesOptionsMap?.get(it) }

    /**
     * Picks SHARED only when the selected currency has fee options, and otherwise clears any
     * earlier choice.
     */
    fun setDefaultFeesOption() = copy(selectedFeesOption = if (hasFeesOptions) FeesOption.SHARED else null)

    /**
     * A null map, a missing key or an empty list all give false.
     */
    val hasFeesOptions = !allFeesOptionsMap?.get(selectedCurrencyCode).isNullOrEmpty()

    /**
     * True only when both currency codes are non-empty and differ, and no missing-exchange-rate
     * error is set.
     */
    val areAccountAndPaymentCurrenciesDifferent =
        !selectedAccount?.currency?.code.isNullOrEmpty() &&
            !selectedCurrencyCode.isNullOrEmpty() &&
            selectedAccount?.currency?.code != selectedCurrencyCode &&
            !isCurrenciesNoExchangeRateError

    /**
     * False when the amount, its value, the currency code or the account is missing, or when the
     * account check returns null.
     */
    val isAmountTooHigh = amount?.value?.let { value ->
        selectedCurrencyCode?.let { selectedAccount?.isAmountTooHigh(value, it) } == true
    } == true

    /**
     * The address is required only when the payment type demands it, a fee option only when
     * options exist, and remittance info is optional but must be valid if present.
     */
    val isValid: Boolean = ((paymentType.isAddressMandatory() && beneficiaryAddressEntity?.isValid == true)
            || (!paymentType.isAddressMandatory())) &&
            amount?.isValid == true &&
            selectedCurrencyCode?.isNotBlank() == true &&
            selectedAccount != null &&
            (if (hasFeesOptions) selectedFeesOption != null else true) &&
            executionDate != null &&
            (remittanceInfo == null || remittanceInfo.isValid()) &&
            !isCurrenciesNoExchangeRateError &&
            !isSameCreditClientError

    /**
     * For example, an amount with scale 3 and a currency precision of 2 is rebuilt at precision 2;
     * without a matching currency the entity is returned unchanged.
     */
    fun adjustAmountPrecision(): PaymentEntity {
        return amount?.value?.let { amountValue ->
            if (selectedCurrency != null && amountValue.scale() != selectedCurrency.precision)
                copy(
                    amount = AmountEntity.mapFromValue(
                        value = amountValue,
                        precision = selectedCurrency.precision,
                    )
                )
            else this
        } ?: this
    }
}
