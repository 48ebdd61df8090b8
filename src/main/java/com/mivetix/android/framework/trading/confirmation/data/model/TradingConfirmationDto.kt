/*
 * Holds a trading confirmation as the data layer receives it and converts it into the domain
 * entity. Only enhancedMessage, postEvent and sendBack are non-nullable. toEntity copies most
 * fields unchanged, maps the buying-power changes through their own toEntity, and parses the
 * postEvent and sendBack strings with toQueryParameters.
 */
package com.mivetix.android.framework.trading.confirmation.data.model

import com.mivetix.android.framework.common.extensions.toQueryParameters
import com.mivetix.android.framework.trading.confirmation.domain.model.TradingConfirmationEntity

data class TradingConfirmationDto(
    val action: String?,
    val buyingPowerChanges: BuyingPowerChangesDto?,
    val disclaimers: List<String>?,
    val enhancedMessage: String,
    val formattedLimit: String?,
    val formattedQuantity: String?,
    val formattedTrigger: String?,
    val orderType: String?,
    val postEvent: String,
    val sendBack: String,
    val symbol: String?,
    val validity: String?,
    val warnings: List<String>?,
) {
    /**
     * A null buyingPowerChanges stays null instead of being mapped. Because postEvent and sendBack
     * can never be null, both are always parsed.
     */
    fun toEntity() = TradingConfirmationEntity(
        action = action,
        buyingPowerChanges = buyingPowerChanges?.toEntity(),
        disclaimers = disclaimers,
        enhancedMessage = enhancedMessage,
        formattedLimit = formattedLimit,
        formattedQuantity = formattedQuantity,
        formattedTrigger = formattedTrigger,
        orderType = orderType,
        postEvent = postEvent.toQueryParameters(),
        sendBack = sendBack.toQueryParameters(),
        symbol = symbol,
        validity = validity,
        warnings = warnings,
    )
}
