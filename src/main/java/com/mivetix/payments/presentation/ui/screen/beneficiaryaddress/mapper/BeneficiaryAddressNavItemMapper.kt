/*
 * Converts a domain beneficiary address into the navigation item, copying its full address and
 * country unchanged.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.mapper

import com.mivetix.payments.domain.paymentdetails.model.ui.BeneficiaryAddressUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem

fun BeneficiaryAddressUi.toNavItem(): BeneficiaryAddressNavItem =
    BeneficiaryAddressNavItem(
        fullAddress = fullAddress,
        country = country
    )
