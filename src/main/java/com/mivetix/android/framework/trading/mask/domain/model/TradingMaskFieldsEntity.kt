/*
 * Builds the ordered field list for a trading mask from a TradingMaskEntity. The companion first
 * picks one order type, then takes that type's fields and wraps the other mask sections. The
 * fields getter puts these sections in a fixed order and drops any that are not visible.
 */
package com.mivetix.android.framework.trading.mask.domain.model

public data class TradingMaskFieldsEntity(
    private val alternativeMarkets: TradingMaskFieldEntity.AlternativeMarkets,
    private val orderTypeSelector: TradingMaskFieldEntity.OrderTypeSelector,
    private val orderFields: List<TradingMaskFieldEntity.Field>,
    private val accountCurrencies: TradingMaskFieldEntity.AccountCurrencies,
    private val buyingPower: TradingMaskFieldEntity.BuyingPower
) {
    /**
     * Order is alternative markets, order type selector, order fields, account currencies, buying
     * power. takeIf turns a hidden section into null and listOfNotNull removes it, while the order
     * fields are spread in without any visibility check.
     */
    public val fields: List<TradingMaskFieldEntity>
        get() = listOfNotNull(
            alternativeMarkets.takeIf { it.isVisible },
            orderTypeSelector.takeIf { it.isVisible },
            *orderFields.toTypedArray(),
            accountCurrencies.takeIf { it.isVisible },
            buyingPower.takeIf { it.isVisible }
        )

    public companion object {

        public fun fromTradeMask(tradeMask: TradingMaskEntity, orderType: String?): TradingMaskFieldsEntity {
            // With no order types, getOrNull(0) is null, so orderFields ends up empty.
            val defaultOrderIndex = getDefaultOrderIndex(tradeMask, orderType)
            return TradingMaskFieldsEntity(
                alternativeMarkets = TradingMaskFieldEntity.AlternativeMarkets(tradeMask.alternativeMarkets),
                orderTypeSelector = TradingMaskFieldEntity.OrderTypeSelector.fromOrderOptions(tradeMask.orderTypes, defaultOrderIndex),
                orderFields = tradeMask.orderTypes.getOrNull(defaultOrderIndex)?.fields.orEmpty(),
                accountCurrencies = TradingMaskFieldEntity.AccountCurrencies(tradeMask.accountCurrencies),
                buyingPower = TradingMaskFieldEntity.BuyingPower(tradeMask.buyingPower)
            )
        }

        // A given orderType that matches nothing goes straight to 0 and does not fall back to
        // defaultOrderType. For example, if orderType is null and the default "LIMIT" sits at
        // index 2, the result is 2.
        internal fun getDefaultOrderIndex(tradeMask: TradingMaskEntity, orderType: String?): Int =
            getOrderIndexFromType(tradeMask, orderType ?: tradeMask.defaultOrderType) ?: 0

        // With duplicate type codes the first match wins, and indexOfFirst's -1 becomes null.
        internal fun getOrderIndexFromType(tradeMask: TradingMaskEntity, orderType: String?): Int? =
            tradeMask.orderTypes.indexOfFirst { it.typeCode == orderType }.takeIf { it != -1 }
    }
}
