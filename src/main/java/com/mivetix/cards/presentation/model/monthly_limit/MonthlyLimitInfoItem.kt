/*
 * Parcelable monthly limit state for the UI; every field is nullable, so readers must handle
 * absent values.
 */
package com.mivetix.cards.presentation.model.monthly_limit

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class MonthlyLimitInfoItem(
    val minLimit: Int?,
    val maxLimit: Int?,
    val limit: Int?,
    val currency: String?,
    val spentAmount: BigDecimal?,
) : Parcelable
