/*
 * Describes the JSON shape of a card configuration, which Moshi's generated adapters parse into
 * nested immutable objects: a monthly fee that may carry a promotion with its own fee and period,
 * plus a list of feature entries. Every property is nullable with a default except cardOrderState,
 * so a payload without that key fails to parse. feesCurrencies becomes an empty list when its key
 * is absent but stays null when sent as null.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Data Transfer Object for a card configuration.
 */
@JsonClass(generateAdapter = true)
data class CardConfigListDto(
    val cardConfigType: String? = null,
    val cardTag: String? = null,
    val feesCurrencies: List<String>? = emptyList(),
    val termsConditionsUrl: String? = null,
    val feeScheduleUrl: String? = null,
    val monthlyFee: MonthlyFeeDto? = null,
    val cardOrderState: String,
    val availableFeatures: List<AvailableFeaturesDto>? = null,
    val apiVersion: String? = null
) {
    @JsonClass(generateAdapter = true)
    data class FeaturesDescriptionDto(
        val text: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class AvailableFeaturesDto(
        val iconKey: String? = null,
        val title: String? = null,
        val description: String? = null,
        val descriptionList: List<String>? = null
    )

    /**
     * The fee is a BigDecimal, so decimal amounts parse without binary floating-point rounding.
     */
    @JsonClass(generateAdapter = true)
    data class MonthlyFeeDto(
        val fee: BigDecimal? = null,
        val currency: String? = null,
        val promotionDetails: PromotionDetailsDto? = null
    )

    @JsonClass(generateAdapter = true)
    data class PromotionDetailsDto(
        val fee: BigDecimal? = null,
        val currency: String? = null,
        val period: PeriodDto? = null
    )

    /**
     * Duration and unit are separate, unchecked values, and either one may be missing.
     */
    @JsonClass(generateAdapter = true)
    data class PeriodDto(
        val duration: Int? = null,
        val unit: String? = null
    )
}
