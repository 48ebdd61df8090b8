/*
 * Parcelable pair of a BigDecimal amount and a currency string; @Parcelize generates the parcel
 * writing and reading.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class BeneficiaryCurrencyNavItem(
    val amount: BigDecimal,
    val currency: String,
) : Parcelable
