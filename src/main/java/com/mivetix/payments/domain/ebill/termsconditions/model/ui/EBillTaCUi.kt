/*
 * Screen state for the terms step: acceptance flag, terms address and user-action callbacks.
 */
package com.mivetix.payments.domain.ebill.termsconditions.model.ui

data class EBillTaCUi(
    val isTaCAccepted: Boolean,
    val termsUrl: String,
    val onClose: () -> Unit,
    val onActivate: () -> Unit,
    val onTaCSwitched: (Boolean) -> Unit,
)
