/*
 * Describes one fast-trade input or selection field and converts it to a TradingMaskField.
 * toTradingMaskField maps each enum onto its TradingMaskField counterpart and turns nullable
 * values into strings, leaving null or unmatched values null.
 */
package com.mivetix.android.framework.trading.model

import com.mivetix.android.framework.model.trade.mask.TradingMaskField
import com.mivetix.android.framework.model.trade.mask.TradingMaskOption

data class FastTradeSharePreference(
    val id: Id?,
    val name: String,
    val type: Type?,
    val urlParam: String?,
    val dataType: DataType? = null,
    val text: String? = null,
    val value: Number? = null,
    val options: List<Option>? = null,
    val selectedIndex: Int? = null

) {

    fun toTradingMaskField(): TradingMaskField {
        return TradingMaskField().apply {
            // A null dataType matches no branch and becomes null, while INTEGER maps to INT and
            // TEXT maps to STRING.
            dataType = when (this@FastTradeSharePreference.dataType) {
                FastTradeSharePreference.DataType.DOUBLE -> TradingMaskField.DataType.DOUBLE
                FastTradeSharePreference.DataType.INTEGER -> TradingMaskField.DataType.INT
                FastTradeSharePreference.DataType.TEXT -> TradingMaskField.DataType.STRING
                else -> null
            }
            // Without a selectedIndex, the first option at index 0 becomes the default.
            defaultIndex = selectedIndex ?: 0
            // Number.toString keeps the number's own form, so an Int 5 becomes "5" and a Double
            // 5.0 becomes "5.0".
            defaultValue = this@FastTradeSharePreference.value?.toString()
            // Gives the enum constant's name, for example "SHARE_VALIDITY", or null when there is
            // no id.
            id = this@FastTradeSharePreference.id?.toString()
            name = this@FastTradeSharePreference.name
            // Each option's label and value pass unchanged into a TradingMaskOption, and null
            // options stay null.
            options = this@FastTradeSharePreference.options?.map { TradingMaskOption(it.label, it.value) }
            param = urlParam
            text = this@FastTradeSharePreference.text
            type = when (this@FastTradeSharePreference.type) {
                FastTradeSharePreference.Type.INPUT -> TradingMaskField.Type.INPUT
                FastTradeSharePreference.Type.SELECTION -> TradingMaskField.Type.SELECTION
                else -> null
            }
        }
    }

    data class Option(
        val label: String,
        val value: String
    )

    enum class Type {
        INPUT,
        SELECTION
    }

    enum class DataType {
        DOUBLE,
        INTEGER,
        TEXT
    }

    enum class Id {
        SHARE_LIMIT_OFFSET,
        SHARE_ORDER_TYPE,
        SHARE_QUANTITY_TRADE_AMOUNT,
        SHARE_QUANTITY_TRADE_AMOUNT_CURRENCY,
        SHARE_STOP_OFFSET,
        SHARE_TRIGGER_OFFSET,
        SHARE_VALIDITY
    }
}
