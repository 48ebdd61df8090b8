/*
 * Flat screen state for beneficiary details: three field texts, display flags, input handlers and
 * per-field errors.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails.model

import androidx.annotation.StringRes

data class BeneficiaryDetailsItem(
    val name: String,
    val iban: String,
    val referenceNumber: String,
    val isReferenceNumberVisible: Boolean,
    val isContinueEnabled: Boolean,
    val onNameChange: (String) -> Unit,
    val onIbanChange: (String) -> Unit,
    val onReferenceNumberChange: (String) -> Unit,
    val onContinue: () -> Unit,
    @StringRes val nameError: Int?,
    @StringRes val ibanError: Int?,
    @StringRes val referenceNumberError: Int?,
)
