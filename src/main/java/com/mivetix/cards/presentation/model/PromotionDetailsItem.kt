/*
 * Carries a promotion's fee, currency and period as a parcelable value; unless passed explicitly,
 * the formatted fee text is built once at construction from fee and currency.
 */
package com.mivetix.cards.presentation.model

import android.os.Parcelable
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromotionDetailsItem(
    val fee: BigDecimal,
    val currency: String,
    val period: PeriodItem,
    val feeWithCurrency: String = fee.toFormattedAmountWithCurrency(currency)
) : Parcelable
