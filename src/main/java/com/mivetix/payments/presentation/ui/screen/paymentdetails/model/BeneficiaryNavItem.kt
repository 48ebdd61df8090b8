/*
 * Parcelable beneficiary that the mappers convert to and from BeneficiaryUi; bankName and
 * referenceNumber are optional and default to null.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BeneficiaryNavItem(
    val iban: String,
    val name: String,
    val bankName: String? = null,
    val referenceNumber: String? = null,
) : Parcelable
