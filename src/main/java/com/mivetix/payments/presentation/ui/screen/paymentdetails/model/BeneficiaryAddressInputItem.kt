package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import androidx.annotation.StringRes

/**
 * The editable beneficiary address; country is the country's display name.
 */
data class BeneficiaryAddressInputItem(
    val fullAddress: String,
    val country: String,
    val addressCount: Int,
    val addressMaxCount: Int,
    @param:StringRes val validationErrorStringRes: Int? = null,
    val onAddressChange: ((String) -> Unit)?,
    val isContinueEnabled: Boolean,
    val onContinue: (() -> Unit)?,
)
