package com.mivetix.payments.presentation.ui.screen.paymentreview.presenter

import com.mivetix.payments.domain.paymentreview.model.ui.PaymentReviewUi
import com.mivetix.payments.presentation.formatter.PaymentAmountFormatter
import com.mivetix.payments.presentation.formatter.PaymentDateFormatter
import com.mivetix.payments.presentation.formatter.PaymentStringFormatter
import com.mivetix.payments.presentation.ui.screen.paymentreview.model.PaymentReviewItem

import java.util.Locale

/**
 * Presenter that maps PaymentReviewUi to PaymentReviewItem.
 * Transforms domain models into UI-ready presentation models, delegating formatting to formatters.
 */
internal object PaymentReviewPresenter {

    private val dateFormatter = PaymentDateFormatter
    private val amountFormatter = PaymentAmountFormatter
    private val stringFormatter = PaymentStringFormatter

    /**
     * Converts a PaymentReviewUi domain model to a PaymentReviewItem UI model.
     * Delegates all formatting to specialized formatters.
     */
    fun PaymentReviewUi.toItem(): PaymentReviewItem {
        // Nullable inputs stay null rather than becoming empty strings. hasAddress and hasFees are
        // copied as given, not derived from the address or fee fields. Remittance text is wrapped
        // in double quotes, and the account reads as "<account> - <currency>".
        return PaymentReviewItem(
            beneficiaryInitials = stringFormatter.generateBeneficiaryInitials(beneficiaryName),
            beneficiaryName = beneficiaryName,
            beneficiaryAccount = stringFormatter.formatIban(beneficiaryAccount),
            beneficiaryBank = beneficiaryBank,
            beneficiaryReference = stringFormatter.formatReference(beneficiaryReference),
            beneficiaryAddress = beneficiaryAddress,
            beneficiaryCountry = beneficiaryCountry?.let { getCountryLabel(it) },
            hasAddress = hasAddress,
            paymentAmount = amountFormatter.formatAmountWithCurrency(
                paymentAmount,
                paymentCurrency,
                paymentCurrencyPrecision
            ),
            account = "$account - $accountCurrency",
            executionDate = dateFormatter.mapExecutionDateToString(executionDate),
            remittanceInfo = remittanceInfo?.let { "\"$it\"" },
            totalPaymentAmount = totalPaymentAmount?.let {
                // The total uses the payment currency and precision, so it matches paymentAmount's
                // format.
                amountFormatter.formatAmountWithCurrency(
                    it,
                    paymentCurrency,
                    paymentCurrencyPrecision
                )
            },
            feesAmount = feesAmount?.let {
                // Fees also use the payment currency and precision, never a separate fee currency.
                amountFormatter.formatAmountWithCurrency(
                    it,
                    paymentCurrency,
                    paymentCurrencyPrecision
                )
            },
            hasFees = hasFees,
            onConfirmClick = onConfirmClick
        )
    }

    /**
     * Converts ISO country code to readable country name.
     */
    private fun getCountryLabel(countryCode: String): String {
        // Check if it's already a country name (not ISO code) - ISO codes are max 2 characters
        if (countryCode.length > 2) return countryCode

        // Pairs the device language with the code. displayCountry renders the name in the default
        // display locale, so "CH" shows as "Switzerland" under English.
        return Locale(Locale.getDefault().language, countryCode).displayCountry
    }

}
