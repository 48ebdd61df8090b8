@file:JvmName("CardConfigurationDtoKt")

package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.enums.PeriodUnit
import com.mivetix.cards.domain.model.CardDeliveryInfo
import com.mivetix.cards.domain.model.DebitCardDelivery
import com.mivetix.cards.domain.model.VirtualDebitCardDelivery
import com.mivetix.cards.domain.model.card_configuration.CardConfiguration
import java.math.BigDecimal

/**
 * Entries whose tag is not a handled debit tag are dropped, so the result can be shorter than
 * cardConfigList or empty.
 */
fun CardConfigurationDto.toDomain(): List<CardDeliveryInfo> =
    cardConfigList.mapNotNull(::mapToCardDeliveryInfo)

fun CardConfigListDto.AvailableFeaturesDto.toDomain() =
    CardConfiguration.AvailableFeatures(
        iconKey = iconKey,
        title = title,
        description = description,
        descriptionList = descriptionList
    )

fun CardConfigListDto.FeaturesDescriptionDto.toDomain() =
    CardConfiguration.FeaturesDescription(
        text = text
    )

/**
 * Enum valueOf matches constant names and throws IllegalArgumentException for any other string,
 * including the fallback value.
 */
fun CardConfigListDto.PeriodDto.toDomain() =
    CardConfiguration.Period(
        duration = duration ?: 1,
        unit = PeriodUnit.valueOf(unit ?: PeriodUnit.MONTH.value)
    )

fun CardConfigListDto.PromotionDetailsDto.toDomain() =
    CardConfiguration.PromotionDetails(
        fee = fee ?: BigDecimal.ZERO,
        currency = currency ?: "CHF",
        period = period?.toDomain() ?: CardConfiguration.Period(1, PeriodUnit.MONTH)
    )

/**
 * Unlike the promotion, currency is passed on as null when absent.
 */
fun CardConfigListDto.MonthlyFeeDto.toDomain() =
    CardConfiguration.MonthlyFee(
        fee = fee ?: BigDecimal.ZERO,
        currency = currency,
        promotionDetails = promotionDetails?.toDomain()
    )

/**
 * Returns null for any tag other than the three handled below, and the list mapping drops those
 * entries.
 */
fun mapToCardDeliveryInfo(cardConfigList: CardConfigListDto): CardDeliveryInfo? {
    // CardTag.fromString runs again for the tag field below, so both calls parse the same string.
    return when(CardTag.fromString(cardConfigList.cardTag)) {
        CardTag.SMART_DEBIT -> {
            // CardOrderState.valueOf throws IllegalArgumentException for a string that is not a
            // constant name. The exception escapes mapNotNull, so one bad entry fails the whole
            // list.
            DebitCardDelivery(
                type = CardType.fromString(cardConfigList.cardConfigType),
                tag = CardTag.fromString(cardConfigList.cardTag),
                feeScheduleUrl = cardConfigList.feeScheduleUrl,
                termsConditionsUrl = cardConfigList.termsConditionsUrl,
                apiVersion = ApiVersion.fromString(cardConfigList.apiVersion),
                cardOrderState = CardOrderState.valueOf(cardConfigList.cardOrderState),
                availableFeatures = cardConfigList.availableFeatures?.map { it.toDomain() },
                monthlyFee = cardConfigList.monthlyFee?.toDomain()
            )
        }
        // These deliveries carry no monthlyFee, even if the DTO has one.
        CardTag.VIRTUAL_DEBIT,
        CardTag.TEST_DEBIT -> {
            // Virtual and test tags map to the same delivery type; only the tag field tells them
            // apart.
            VirtualDebitCardDelivery(
                type = CardType.fromString(cardConfigList.cardConfigType),
                tag = CardTag.fromString(cardConfigList.cardTag),
                feeScheduleUrl = cardConfigList.feeScheduleUrl,
                termsConditionsUrl = cardConfigList.termsConditionsUrl,
                apiVersion = ApiVersion.fromString(cardConfigList.apiVersion),
                cardOrderState = CardOrderState.valueOf(cardConfigList.cardOrderState),
                availableFeatures = cardConfigList.availableFeatures?.map { it.toDomain() }
            )
        }
        else -> {
            null
        }
    }
}
