/*
 * A read-only contract for card order, feature and pricing details. Every property is nullable, so
 * callers must handle absent values.
 */
package com.mivetix.cards.domain.model

import com.mivetix.cards.domain.enums.ApiVersion
import com.mivetix.cards.domain.enums.CardOrderState
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.domain.model.card_configuration.CardConfiguration

/**
 * Declares getters only, so implementers may back them with stored or computed values.
 */
interface CardDeliveryInfo {
    val cardOrderState: CardOrderState?
    val type: CardType?
    val tag: CardTag?
    val availableFeatures: List<CardConfiguration.AvailableFeatures>?
    val feeScheduleUrl: String?
    val termsConditionsUrl: String?
    val monthlyFee: CardConfiguration.MonthlyFee?
    val apiVersion: ApiVersion?
}
