/*
 * Holds a virtual debit card's delivery details as an immutable value that fills every property of
 * CardDeliveryInfo.
 */
package com.mivetix.cards.domain.model

import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.model.card_configuration.CardConfiguration

/**
 * Only apiVersion and monthlyFee have defaults (ApiVersion.UNKNOWN and null); the other six
 * arguments must be passed, though the two URLs and availableFeatures may be null.
 */
data class VirtualDebitCardDelivery (
    override val type: CardType,
    override val tag: CardTag,
    override val feeScheduleUrl: String?,
    override val termsConditionsUrl: String?,
    override val apiVersion: ApiVersion = ApiVersion.UNKNOWN,
    override val cardOrderState: CardOrderState,
    override val availableFeatures: List<CardConfiguration.AvailableFeatures>?,
    override val monthlyFee: CardConfiguration.MonthlyFee? = null
) : CardDeliveryInfo
