/*
 * An immutable snapshot of the beneficiary form in which each field may be null; edits and
 * continuing go through the supplied callbacks, and equality compares those lambdas by reference.
 */
package com.mivetix.payments.domain.beneficiarydetails.model.ui

data class BeneficiaryDetailsUi(
    val iban: BeneficiaryDetailsIbanUi?,
    val name: BeneficiaryDetailsNameUi?,
    val referenceNumber: BeneficiaryDetailsReferenceNumberUi?,
    val isReferenceNumberMandatory: Boolean,
    val canContinue: Boolean,
    val onNameChange: (String) -> Unit,
    val onIbanChange: (String) -> Unit,
    val onReferenceNumberChange: (String) -> Unit,
    val onContinue: () -> Unit,
)
