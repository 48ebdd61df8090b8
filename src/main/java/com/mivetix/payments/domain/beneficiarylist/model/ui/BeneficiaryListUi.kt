/*
 * Pairs a BeneficiaryUi with a no-argument callback, and the lambda also takes part in the
 * generated equals and hashCode.
 */
package com.mivetix.payments.domain.beneficiarylist.model.ui

data class BeneficiaryListUi(
    val onBeneficiarySelected: () -> Unit,
    val beneficiary: BeneficiaryUi,
)
