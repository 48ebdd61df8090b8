/*
 * Converts a BeneficiaryAddressNavItem into the domain BeneficiaryAddressUi, copying fullAddress
 * and country unchanged.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper

import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem

fun BeneficiaryAddressNavItem.toUi() = BeneficiaryAddressUi(
    fullAddress = fullAddress,
    country = country,
)
