/*
 * Converts the domain's beneficiary address input state into the screen's display item. It carries
 * the callbacks through unchanged. It turns the country code into a localized country name and
 * maps a validation error to a string resource id.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress

import com.mivetix.payments.domain.beneficiaryaddress.model.BeneficiaryAddressInputUi
import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressInputItem
import java.util.Locale

object BeneficiaryAddressPresenter {

    fun BeneficiaryAddressInputUi.toItem(): BeneficiaryAddressInputItem {
        return BeneficiaryAddressInputItem(
            fullAddress = addressUi.fullAddress,
            country = getCountryLabel(addressUi.country ?: ""),
            addressCount = addressCount,
            addressMaxCount = addressMaxCount,
            validationErrorStringRes = validationError?.let { mapErrorToStringRes(it) },
            onAddressChange = onAddressChange,
            isContinueEnabled = canContinue,
            onContinue = onContinue
        )
    }

    /**
     * Only InvalidEncode has a message. Any other error maps to null, so the item then carries no
     * error text.
     */
    private fun mapErrorToStringRes(error: PaymentError): Int? {
        return when (error) {
            PaymentError.InvalidEncode -> R.string.payments_beneficiary_address_error_invalid_chars
            else -> null
        }
    }

    /**
     * displayCountry names the country in the default display locale. For example, code "DE" under
     * an English display locale gives "Germany".
     */
    private fun getCountryLabel(countryCode: String): String =
        Locale(Locale.getDefault().language, countryCode).displayCountry
}
