/*
 * Converts the beneficiary form state into screen models, and turns the finished form into a
 * BeneficiaryUi. toUi copies each field's input and maps its validation error through the error
 * mapper at the end of the file. The caller's callbacks pass through unchanged. toBeneficiaryUi is
 * the step used after the form is valid.
 */
package com.mivetix.payments.domain.beneficiarydetails.mapper.ui

import com.mivetix.payments.domain.beneficiarydetails.model.BeneficiaryDetailsEntity
import com.mivetix.payments.domain.beneficiarydetails.model.BeneficiaryDetailsErrorEntity
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsErrorUi
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsIbanUi
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsNameUi
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsReferenceNumberUi
import com.mivetix.payments.domain.beneficiarydetails.model.ui.BeneficiaryDetailsUi
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi

/**
 * A field that is null in the entity stays null on screen, and a field with no error gets a null
 * error, so only failing fields show a message. canContinue mirrors isValid.
 */
fun BeneficiaryDetailsEntity.toUi(
    onNameChange: (String) -> Unit,
    onIbanChange: (String) -> Unit,
    onReferenceNumberChange: (String) -> Unit,
    onContinue: () -> Unit,
) = BeneficiaryDetailsUi(
    iban = iban?.let { BeneficiaryDetailsIbanUi(it.input, it.validationErrorEntity?.toUi()) },
    name = name?.let { BeneficiaryDetailsNameUi(it.input, it.validationError?.toUi()) },
    referenceNumber = referenceNumber?.let {
        BeneficiaryDetailsReferenceNumberUi(it.input, it.validationErrorEntity?.toUi())
    },
    isReferenceNumberMandatory = isReferenceNumberMandatory,
    canContinue = isValid,
    onNameChange = onNameChange,
    onIbanChange = onIbanChange,
    onReferenceNumberChange = onReferenceNumberChange,
    onContinue = onContinue,
)

/**
 * Only called once isValid holds, so the IBAN and name are set; the reference is passed only when
 * the IBAN requires one.
 */
fun BeneficiaryDetailsEntity.toBeneficiaryUi() = BeneficiaryUi(
    iban = requireNotNull(iban?.iban).value,
    name = requireNotNull(name).input,
    bankName = bankName,
    referenceNumber = referenceNumberIfMandatory?.referenceNumber,
)

/**
 * There is no else branch, so adding an error case to the entity stops compilation until it is
 * mapped here. Each case maps to the UI case with the same name.
 */
fun BeneficiaryDetailsErrorEntity.toUi(): BeneficiaryDetailsErrorUi = when (this) {
    BeneficiaryDetailsErrorEntity.BeneficiaryNameMissing -> BeneficiaryDetailsErrorUi.BeneficiaryNameMissing
    BeneficiaryDetailsErrorEntity.BeneficiaryNameInvalid -> BeneficiaryDetailsErrorUi.BeneficiaryNameInvalid
    BeneficiaryDetailsErrorEntity.BeneficiaryIbanMissing -> BeneficiaryDetailsErrorUi.BeneficiaryIbanMissing
    BeneficiaryDetailsErrorEntity.BeneficiaryIbanInvalid -> BeneficiaryDetailsErrorUi.BeneficiaryIbanInvalid
    BeneficiaryDetailsErrorEntity.BeneficiaryReferenceNumberInvalid ->
        BeneficiaryDetailsErrorUi.BeneficiaryReferenceNumberInvalid
}
