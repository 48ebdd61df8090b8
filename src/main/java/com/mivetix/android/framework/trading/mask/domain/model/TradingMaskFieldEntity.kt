package com.mivetix.android.framework.trading.mask.domain.model

import java.math.BigDecimal

/**
 * Defines the fields of the Trading Masks
 *
 * It is used as an abstract representation of the various possible items to display in the Trading Mask
 */
sealed interface TradingMaskFieldEntity {

    /**
     * Most of the fields used in the trading mask
     */
    sealed class Field(open val id: String, open val param: String?) : TradingMaskFieldEntity {
        /**
         * [name] is the name of the input
         * [defaultValue] is the default value of the input, can be null
         * [isEditable] if the input is enabled and editable by the user
         * [dataType] is the type of the input (STRING, INT, DOUBLE)
         * [canBeEmpty] if true, this input is not required to create a trading mask request
         * [suffix] is the suffix to display in the input
         * [min] is the lowest possible value of the input
         * [formattedMin] is the lowest possible value of the input formatted with [suffix]
         * [isMinInclusive] whether [min] is inclusive
         * [max] is the highest possible value of the input
         * [formattedMax] is the highest possible value of the input formatted with [suffix]
         * [isMaxInclusive] whether [max] is inclusive
         * [stepRanges] the list of ranges for which different increments apply. Can be empty if no ranges have been provided.
         */
        data class Input(
            override val id: String,
            override val param: String?,
            val name: String,
            val defaultValue: String?,
            val isEditable: Boolean,
            val dataType: DataTypeEntity,
            val canBeEmpty: Boolean,
            val suffix: String?,
            val min: BigDecimal?,
            val formattedMin: String?,
            val isMinInclusive: Boolean,
            val max: BigDecimal?,
            val formattedMax: String?,
            val isMaxInclusive: Boolean,
            val stepRanges: List<StepRangeEntity>
        ) : Field(id, param) {
            enum class DataTypeEntity {
                STRING,
                INT,
                DOUBLE
            }
        }

        /**
         * [name] is the name or label to display
         * [text] is the string to display
         */
        data class Label(override val id: String, override val param: String?, val name: String, val text: String) : Field(id, param)

        /**
         * [name] is the name of the input
         * [defaultIndex] is the currently selected item in the [options]
         * [options] is the list of possible values to display in a picker dialog
         * [isEditable] if the input is enabled and editable by the user
         */
        data class Selection(
            override val id: String,
            override val param: String?,
            val name: String,
            val defaultIndex: Int,
            val options: List<OptionEntity>
        ) : Field(id, param) {
            /**
             * Editable only with at least two options, since a single option leaves nothing to
             * pick. This is computed once from options and is not a constructor parameter, so
             * copy() recomputes it from the new options.
             */
            val isEditable: Boolean = options.size > 1
        }
    }

    /**
     * @param markets can display a picker dialog to select one of the alternative markets or not
     */
    data class AlternativeMarkets(val markets: List<AlternativeMarketEntity>) : TradingMaskFieldEntity {
        /**
         * indexOfFirst gives -1 when no market is selected, so this falls back to the first entry.
         * An empty list also yields 0, but the field is then hidden by isVisible.
         */
        val defaultIndex: Int = markets.indexOfFirst {
            it.isSelected()
        }.coerceAtLeast(0)

        val isVisible: Boolean = markets.isNotEmpty()
        val isEditable: Boolean = markets.size > 1
    }

    /**
     * @param options can display a picker dialog to select one of the order types or not
     */
    data class OrderTypeSelector(val defaultIndex: Int, val options: List<OptionEntity>) : TradingMaskFieldEntity {
        val isVisible: Boolean = options.isNotEmpty()
        /**
         * Same rule as the other pickers: visible with one option, but only selectable with two or
         * more.
         */
        val isEditable: Boolean = options.size > 1

        companion object {
            fun fromOrderOptions(orderTypes: List<OrderTypeEntity>, defaultIndex: Int): OrderTypeSelector {
                // Order types keep their order when mapped, so defaultIndex points at the same
                // position in options as in orderTypes. It is passed through unchecked.
                return OrderTypeSelector(defaultIndex, orderTypes.map { OptionEntity(it.orderType, it.typeCode) })
            }
        }
    }

    /**
     * @param currencies can display a picker dialog to select one of the currencies or not
     */
    data class AccountCurrencies(val currencies: List<String>) : TradingMaskFieldEntity {
        val isVisible: Boolean = currencies.isNotEmpty()
        /**
         * A single currency is shown read-only; an empty list hides the field.
         */
        val isEditable: Boolean = currencies.size > 1
    }

    /**
     * @param amount the buying power amount, if available
     */
    data class BuyingPower(val amount: String?) : TradingMaskFieldEntity {
        /**
         * A null, empty or whitespace-only amount hides the field instead of showing a blank
         * value.
         */
        val isVisible: Boolean = !amount.isNullOrBlank()
    }
}
