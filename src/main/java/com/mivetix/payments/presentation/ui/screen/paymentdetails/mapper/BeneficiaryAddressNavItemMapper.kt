/*
 * Builds a BeneficiaryAddressNavItem only when both beneficiaryAddress and beneficiaryCountry are
 * non-null and not blank, and returns null otherwise.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper

import com.mivetix.payments.domain.existingpaymentdetails.model.ui.ExistingPaymentDetailsUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem

/**
 * For example, an address of "1 Main St" with a blank country yields null, so callers must handle
 * the missing item.
 */
internal fun ExistingPaymentDetailsUi.toBeneficiaryAddressNavItem(): BeneficiaryAddressNavItem? = beneficiaryAddress
    ?.takeIf { it.isNotBlank() }
    ?.let { address ->
        beneficiaryCountry
            ?.takeIf { it.isNotBlank() }
            ?.let {
                BeneficiaryAddressNavItem(
                    fullAddress = address,
                    country = it,
                )
            }
    }
