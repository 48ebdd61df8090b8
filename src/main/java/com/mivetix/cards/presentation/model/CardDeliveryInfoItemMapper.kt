/*
 * Converts card domain entities into presentation models through extension functions named toUi.
 * CardDeliveryInfo is dispatched by subtype, and nested configuration objects are converted by
 * chaining the smaller toUi functions on their parts, from monthly fee down to promotion and
 * period. The JvmName sets the Java class name of these functions to CardDeliveryInfoItemKt.
 */
@file:JvmName("CardDeliveryInfoItemKt")

package com.mivetix.cards.presentation.model

import com.mivetix.cards.domain.model.AccountsEntity
import com.mivetix.cards.domain.model.CardDeliveryInfo
import com.mivetix.cards.domain.model.DebitCardDelivery
import com.mivetix.cards.domain.model.DeliveryTypeEntity
import com.mivetix.cards.domain.model.EligibleCardConfigTypeEntity
import com.mivetix.cards.domain.model.LinkedAccountsEntity
import com.mivetix.cards.domain.model.VirtualDebitCardDelivery
import com.mivetix.cards.domain.model.card_configuration.CardConfiguration
import java.math.BigDecimal

/**
 * Returns null for any subtype other than the two debit deliveries, so callers must handle a
 * missing UI model.
 */
fun CardDeliveryInfo.toUi(): CardDeliveryInfoItem? = when(this){
    is DebitCardDelivery -> {
        // Only this item is given a monthly fee here, and null features become an empty list.
        SmartDebitCardDeliveryItem(
            tag = tag,
            feeScheduleUrl = feeScheduleUrl,
            termsConditionsUrl = termsConditionsUrl,
            apiVersion = apiVersion,
            cardOrderState = cardOrderState,
            availableFeatures = availableFeatures?.map { it.toUi() } ?: emptyList(),
            monthlyFee = monthlyFee.toUi()
        )
    }

    is VirtualDebitCardDelivery -> VirtualDebitCardDeliveryItem(
        tag = tag,
        feeScheduleUrl = feeScheduleUrl,
        termsConditionsUrl = termsConditionsUrl,
        apiVersion = apiVersion,
        cardOrderState = cardOrderState,
        availableFeatures = availableFeatures?.map { it.toUi() } ?: emptyList()
    )

    else -> null
}

fun DeliveryTypeEntity.toUi() = DeliveryTypeItem(type, deliveryFee, deliveryDelay)
/**
 * Null entries are dropped from streets, but a null streets list stays null.
 */
fun AccountsEntity.toUi() = AccountItem(
    personId, firstName, lastName, streets?.filterNotNull(), postCode, city, country, countryCode,
    hasLegalAddressInSwitzerland, mobileNumber
)

fun LinkedAccountsEntity.toUi() = LinkedAccountsItem(
    portfolioId,
    amount ,
    currency ,
    accountName ,
    portfolioType ,
    eligibleCardConfigType = eligibleCardConfigType?.toUi()
)

fun EligibleCardConfigTypeEntity.toUi() = EligibleCardConfigTypeUi(cardTypes)

fun CardConfiguration.AvailableFeatures.toUi() = AvailableFeaturesItem(iconKey, title, description, descriptionList)
fun CardConfiguration.FeaturesDescription.toUi() = FeaturesDescriptionItem(text)
fun CardConfiguration.Period.toUi() = PeriodItem(duration, unit)
fun CardConfiguration.PromotionDetails.toUi() = PromotionDetailsItem(fee, currency, period.toUi())
/**
 * Called on a nullable receiver, so a missing fee still yields an item of zero in CHF with no
 * promotion.
 */
fun CardConfiguration.MonthlyFee?.toUi() = MonthlyFeeItem(this?.fee ?: BigDecimal.ZERO, this?.currency ?: "CHF", this?.promotionDetails?.toUi())
