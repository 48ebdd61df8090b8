/*
 * Pairs a formatted beneficiary with the action to run when that row is selected.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarylist.model

import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryItem

data class BeneficiaryListItem(
    val onBeneficiarySelected: () -> Unit,
    val beneficiary: BeneficiaryItem,
)
