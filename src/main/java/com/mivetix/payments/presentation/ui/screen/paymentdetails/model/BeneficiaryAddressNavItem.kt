/*
 * Parcelable address pair; toBeneficiaryAddressNavItem fills it only with non-blank address and
 * country values.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BeneficiaryAddressNavItem(
    val fullAddress: String,
    val country: String,
) : Parcelable
