/*
 * Builds the text and style for fee cells on the card comparison screen, each as a display string
 * and a body text style. Zero amounts show the caller's free text in the success color, and other
 * amounts use core02. The promotion builders call calculateDuration to put a localized period
 * first. Every function is composable because it reads theme values and string resources.
 */
package com.mivetix.cards.presentation.ui.screen.compare

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

import com.mivetix.cards.domain.enums.PeriodUnit
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.isZero
import com.mivetix.cards.presentation.model.MonthlyFeeItem
import com.mivetix.cards.presentation.model.PeriodItem
import com.mivetix.cards.presentation.model.PromotionDetailsItem
import com.mivetix.cards.presentation.model.delivery_Info.DeliveryInfoItem
import com.mivetix.cards.presentation.ui.theme.SQTheme

import java.text.MessageFormat

object FeesHelper {

    @Composable
    fun createDeliveryFee(deliveryInfoItem: DeliveryInfoItem?, freeText: String): Pair<String, TextStyle> {
        // This is free only when the fee is present and zero, so a null item or a null fee counts
        // as not free.
        val freeFee = deliveryInfoItem?.deliveryFee?.isZero() == true
        // The text falls back to freeText when the item or its currency string is null, or the fee
        // is free. For example, a null item gives freeText in core02, because freeFee stays false.
        val fee = deliveryInfoItem?.deliveryFeeWithCurrency
            ?.let { feeWithCurrency ->
                val displayedDeliveryFee: String? = if (freeFee) null else feeWithCurrency
                displayedDeliveryFee
            } ?: freeText
        return Pair(
            first = fee,
            second = SQTheme.typography.bodyRegular.copy(
                color = if (freeFee) SQTheme.colors.success else SQTheme.colors.core02
            )
        )
    }

    @Composable
    fun createCardFee(monthlyFee: MonthlyFeeItem, shouldLineThrough: Boolean, freeText: String): Pair<String, TextStyle> {
        val feeIsFree: Boolean = monthlyFee.fee.isZero()
        val fee = if (feeIsFree) {
            freeText
        } else {
            val monthsAmount = 0
            "${monthlyFee.feeWithCurrency}/" + MessageFormat.format(stringResource(id = R.string.cards_number_of_months), monthsAmount)
        }

        return Pair(
            first = fee,
            second = SQTheme.typography.bodyRegular.copy(
                color = if (feeIsFree) SQTheme.colors.success else SQTheme.colors.core02,
                textDecoration = TextDecoration.LineThrough.takeIf { shouldLineThrough && !feeIsFree }
            )
        )
    }

    @Composable
    fun createCardFeePromotionWithDuration(monthlyFee: MonthlyFeeItem, freeText: String): Pair<String, TextStyle>? {
        return monthlyFee.promotionDetails
            ?.takeIf { !monthlyFee.fee.isZero() }
            ?.let { promotionDetails ->
                val feeIsFree: Boolean = promotionDetails.fee.isZero()
                val fee = promotionDetails.feeWithCurrency
                    .takeIf { !feeIsFree } ?: freeText
                Pair(
                    first = calculateDuration(promotionDetails.period) + " " + fee,
                    second = SQTheme.typography.bodyRegular.copy(
                        color = if (feeIsFree) SQTheme.colors.success else SQTheme.colors.core02
                    )
                )
            }
    }

    @Composable
    fun createCardFeePromotion(promotionDetails: PromotionDetailsItem, freeText: String): String {
        val feeIsFree: Boolean = promotionDetails.fee.isZero()
        return if (feeIsFree)
            freeText
        else
            promotionDetails.feeWithCurrency ?: freeText
    }

    @Composable
    fun calculateDuration(periodItem: PeriodItem): String {
        val baseDuration: String = stringResource(
            id =
                when (periodItem.unit) {
                    // Any unit other than DAY or YEAR uses the months string.
                    PeriodUnit.DAY ->  R.string.cards_number_of_days
                    PeriodUnit.YEAR -> R.string.cards_number_of_years
                    else -> R.string.cards_number_of_months
                }
        )
        return MessageFormat.format(baseDuration, periodItem.duration)
    }
}
