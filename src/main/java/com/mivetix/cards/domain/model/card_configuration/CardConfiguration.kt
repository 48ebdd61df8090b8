/*
 * Models a card configuration as a tree of immutable values: order state, document links and fee
 * currencies at the top, plus a monthly fee that may carry a promotion, and a list of features.
 */
package com.mivetix.cards.domain.model.card_configuration

import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.PeriodUnit
import java.math.BigDecimal

/**
 * Only configType, configTag and cardOrderState have no defaults. feesCurrencies defaults to an
 * empty list but may still be set to null.
 */
data class CardConfiguration (
    val configType: String,
    val configTag: String,
    val feesCurrencies: List<String>? = listOf(),
    val termsConditionsUrl: String? = null,
    val feeScheduleUrl: String? = null,
    val cardOrderState: CardOrderState,
    val monthlyFee: MonthlyFee? = null,
    val availableFeatures: List<AvailableFeatures>? = null,
    val apiVersion: String? = null
) {
    data class MonthlyFee (
        val fee: BigDecimal? = null,
        val currency: String? = null,
        val promotionDetails: PromotionDetails? = null
    )

    /**
     * Unlike MonthlyFee, every promotion field is required, so a promotion always has a fee, a
     * currency and a period.
     */
    data class PromotionDetails (
        val fee: BigDecimal,
        val currency: String,
        val period: Period
    )

    data class Period (
        val duration: Int,
        val unit: PeriodUnit
    )

    data class AvailableFeatures(
        val iconKey: String? = null,
        val title: String? = null,
        val description: String? = null,
        val descriptionList: List<String>? = null
    )

    data class FeaturesDescription(
        val text: String? = null,
    )
}
