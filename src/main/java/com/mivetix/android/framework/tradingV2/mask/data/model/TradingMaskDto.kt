/*
 * Maps a trading mask payload into its domain entity by converting buying power, order types, each
 * optional input field and legal documents in turn. Each input field goes through its own toEntity
 * and is then narrowed to the matching entity subtype, while flags, send-back parameters and base
 * currency pass through unchanged.
 */
package com.mivetix.android.framework.tradingV2.mask.data.model

import com.mivetix.android.framework.trading.mask.data.model.LegalDocumentDto
import com.mivetix.android.framework.tradingV2.mask.domain.model.BuyingPowerEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.InputFieldEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.OrderTypeEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingMaskEntity

data class TradingMaskDto(
    val buy: Boolean,

    val sell: Boolean,

    val buyingPower: BuyingPowerDto,

    val orderTypes: List<OrderTypeDto>,

    val limit: InputFieldDto.LimitInputFieldDto?,

    val trigger: InputFieldDto.TriggerInputFieldDto?,

    val quantity: InputFieldDto.QuantityInputFieldDto?,

    val total: InputFieldDto.TotalInputFieldDto?,

    val sendBackUrlParameters: Map<String, String>,

    val baseCurrency: String,

    val legalDocuments: List<LegalDocumentDto>?
) {
    /**
     * The safe casts turn a converted field of an unexpected subtype into null instead of
     * throwing, and a missing legalDocuments list becomes an empty list.
     */
    fun toEntity(): TradingMaskEntity {
        return TradingMaskEntity(
            buy,
            sell,
            buyingPower.toEntity(),
            orderTypes.map {
                // valueOf matches on the constant name, so a name with no matching OrderTypeEntity
                // constant throws IllegalArgumentException and fails the whole conversion.
                OrderTypeEntity.valueOf(it.name)
            },
            limit?.toEntity() as? InputFieldEntity.LimitInputFieldEntity,
            trigger?.toEntity() as? InputFieldEntity.TriggerInputFieldEntity,
            quantity?.toEntity() as? InputFieldEntity.QuantityInputFieldEntity,
            total?.toEntity() as? InputFieldEntity.TotalInputFieldEntity,
            sendBackUrlParameters,
            baseCurrency,
            legalDocuments?.map { it.toEntity() } ?: emptyList()
        )
    }
}
