/*
 * Holds the state of one trading form: which order sides are allowed, buying power, order types,
 * up to four optional input fields, a string map named sendBack and legal documents.
 */
package com.mivetix.android.framework.tradingV2.mask.domain.model

import com.mivetix.android.framework.trading.mask.domain.model.LegalDocumentEntity

data class TradingMaskEntity(
    val canBuy: Boolean,
    val canSell: Boolean,
    val buyingPower: BuyingPowerEntity,
    val orderTypes: List<OrderTypeEntity>,
    val limit: InputFieldEntity.LimitInputFieldEntity?,
    val trigger: InputFieldEntity.TriggerInputFieldEntity?,
    val quantity: InputFieldEntity.QuantityInputFieldEntity?,
    val total: InputFieldEntity.TotalInputFieldEntity?,
    val sendBack: Map<String, String>,
    val baseCurrency: String,
    val legalDocuments: List<LegalDocumentEntity>,
) {

    /**
     * True only when selling is allowed and buying is not, so both allowed or both blocked gives
     * false.
     */
    val canOnlySell: Boolean
        get() = !canBuy && canSell

    val canOnlyBuy: Boolean
        get() = canBuy && !canSell

    /**
     * Calls normalizeDefaultValue on each field that is present, in the order limit, trigger,
     * quantity, total, and skips null fields.
     */
    fun normalizeDefaultValues() {
        limit?.normalizeDefaultValue()
        trigger?.normalizeDefaultValue()
        quantity?.normalizeDefaultValue()
        total?.normalizeDefaultValue()
    }
}
