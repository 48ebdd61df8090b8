/*
 * Converts domain beneficiary details UI state into the flat item the screen draws, filling
 * missing fields with empty text and turning each field's validation error into a string resource
 * id through a private mapper.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarydetails.presenter

import androidx.annotation.StringRes
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsErrorUi
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsUi
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.model.BeneficiaryDetailsItem

object BeneficiaryDetailsPresenter {

    /**
     * A null field gives empty text and a null error; the reference number is shown exactly when
     * it is mandatory, so visibility follows the domain rule.
     */
    fun BeneficiaryDetailsUi.toItem() = BeneficiaryDetailsItem(
        name = name?.name.orEmpty(),
        iban = iban?.iban.orEmpty(),
        referenceNumber = referenceNumber?.number.orEmpty(),
        isReferenceNumberVisible = isReferenceNumberMandatory,
        isContinueEnabled = canContinue,
        onNameChange = onNameChange,
        onIbanChange = onIbanChange,
        onReferenceNumberChange = onReferenceNumberChange,
        onContinue = onContinue,
        nameError = name?.validationError?.mapToStringRes(),
        ibanError = iban?.validationError?.mapToStringRes(),
        referenceNumberError = referenceNumber?.validationError?.mapToStringRes()
    )

    /**
     * The when has no else branch, so adding an error case fails to compile until a message is
     * mapped here.
     */
    @StringRes
    private fun BeneficiaryDetailsErrorUi.mapToStringRes(): Int =
        when (this) {
            BeneficiaryDetailsErrorUi.BeneficiaryIbanInvalid -> R.string.payments_beneficiary_info_iban_invalid_format
            BeneficiaryDetailsErrorUi.BeneficiaryIbanMissing -> R.string.payments_beneficiary_info_iban_empty
            BeneficiaryDetailsErrorUi.BeneficiaryNameInvalid -> R.string.payments_beneficiary_info_name_invalid_chars
            BeneficiaryDetailsErrorUi.BeneficiaryNameMissing -> R.string.payments_beneficiary_info_name_empty
            BeneficiaryDetailsErrorUi.BeneficiaryReferenceNumberInvalid -> R.string.payments_beneficiary_info_ref_number_invalid_format
        }
}
