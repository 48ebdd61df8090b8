package com.mivetix.android.framework.trading.mask.domain.model

/**
 * The order mask of one instrument. [postEvent] and [sendBack] are passed back unchanged to the
 * confirmation step.
 */
data class TradingMaskEntity(
    val accountCurrencies: List<String>,
    val alternativeMarkets: List<AlternativeMarketEntity>,
    val buyingPower: String?,
    val canBuy: Boolean,
    val canContinue: Boolean,
    val canRefresh: Boolean,
    val canSell: Boolean,
    val defaultOrderType: String?,
    val fullquote: TradingMaskFullquoteEntity,
    val legalDocuments: List<LegalDocumentEntity>,
    val orderTypes: List<OrderTypeEntity>,
    val postEvent: Map<String, String>,
    val sendBack: Map<String, String>,
    val stockKey: String
)
