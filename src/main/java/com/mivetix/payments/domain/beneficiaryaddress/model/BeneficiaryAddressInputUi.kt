/*
 * Immutable snapshot of an address-entry form, holding the address with its count and limit, any
 * validation error, and callbacks for editing and continuing.
 */
package com.mivetix.payments.domain.beneficiaryaddress.model

import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi

data class BeneficiaryAddressInputUi(
    val addressUi: BeneficiaryAddressUi,
    val addressCount: Int,
    val addressMaxCount: Int,
    val validationError: PaymentError?,
    val onAddressChange: (String) -> Unit,
    val canContinue: Boolean,
    val onContinue: () -> Unit,
)
