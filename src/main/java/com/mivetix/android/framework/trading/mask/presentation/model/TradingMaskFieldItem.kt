/*
 * Turns domain trading-mask field entities into presentation items for the order form, and turns
 * an editable input back into an entity. fromEntity dispatches on the entity subtype. Editable
 * entities become Selection, Input, OrderTypeSelector or AlternativeMarkets items, while
 * non-editable ones become read-only Label items, usually by first building a Selection and
 * calling toLabel. Order type, account currency, market and buying power get fixed ids and string
 * resources from the companion constants rather than from the entity. Field subclasses carry a
 * type tag fixed per subclass, and Label and Selection take their display name from a resource
 * when one is set.
 */
package com.mivetix.android.framework.trading.mask.presentation.model

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.ui.text.input.KeyboardType
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.arrangeSymbols
import com.mivetix.android.framework.common.extensions.removeLeadingZeros
import com.mivetix.android.framework.common.extensions.removeSymbols
import com.mivetix.android.framework.common.extensions.toFormattedNumber
import com.mivetix.android.framework.trading.mask.domain.model.AlternativeMarketEntity
import com.mivetix.android.framework.trading.mask.domain.model.OptionEntity
import com.mivetix.android.framework.trading.mask.domain.model.StepRangeEntity
import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFieldEntity
import java.math.BigDecimal

@Suppress("MagicNumber")
sealed interface TradingMaskFieldItem {
    /**
     * Fixed ids and params for the built-in fields that the entity does not describe by id. The
     * PARAM_ constants become the params of the order type and currency selections, and the ID_
     * constants become their ids.
     */
    companion object {
        private const val PARAM_ORDER_TYPE = "order.orderType"
        private const val PARAM_ACCOUNT_CURRENCY = "order.accountCurrency"

        private const val ID_ALTERNATIVE_MARKET = "ID_ALTERNATIVE_MARKET"
        private const val ID_ACCOUNT_CURRENCY = "ID_ACCOUNT_CURRENCY"
        private const val ID_BUYING_POWER = "ID_BUYING_POWER"
        private const val ID_ORDER_SELECTOR = "ID_ORDER_SELECTOR"

        /**
         * Every entity subtype yields exactly one item. Buying power is never editable: it is
         * always a Label whose text is the amount, or empty when the amount is null, with a
         * resource name and no param.
         */
        fun fromEntity(entity: TradingMaskFieldEntity): TradingMaskFieldItem {
            return when (entity) {
                is TradingMaskFieldEntity.AlternativeMarkets -> fromAlternativeMarkets(entity)
                is TradingMaskFieldEntity.AccountCurrencies -> fromAccountCurrencies(entity)
                is TradingMaskFieldEntity.OrderTypeSelector -> fromOrderTypeSelector(entity)
                is TradingMaskFieldEntity.BuyingPower -> Field.Label(
                    id = ID_BUYING_POWER,
                    text = entity.amount.orEmpty(),
                    suffix = null,
                    nameRes = R.string.sq_buying_power,
                    name = "",
                    param = null,
                )
                is TradingMaskFieldEntity.Field.Selection -> fromSelectionEntity(entity)
                is TradingMaskFieldEntity.Field.Input -> fromInputEntity(entity)
                is TradingMaskFieldEntity.Field.Label -> Field.Label(
                    id = entity.id,
                    text = entity.text,
                    suffix = null,
                    nameRes = null,
                    name = entity.name,
                    param = entity.param,
                )
            }
        }

        private fun fromOrderTypeSelector(entity: TradingMaskFieldEntity.OrderTypeSelector): TradingMaskFieldItem {
            val selection = OrderTypeSelector(
                defaultIndex = entity.defaultIndex,
                options = entity.options.map(OptionItem::fromEntity),
            )
            // A non-editable order type becomes a label through Selection.toLabel, so it shows the
            // option at defaultIndex.
            return if (entity.isEditable) selection else selection.toSelection().toLabel()
        }

        /**
         * Every currency string is both the label and the value of its option, and the first
         * currency is always preselected. A read-only label therefore shows the first currency, or
         * empty text if the list is empty.
         */
        private fun fromAccountCurrencies(entity: TradingMaskFieldEntity.AccountCurrencies): TradingMaskFieldItem {
            val selection = Field.Selection(
                id = ID_ACCOUNT_CURRENCY,
                param = PARAM_ACCOUNT_CURRENCY,
                name = "",
                nameRes = R.string.sq_currency,
                selectedIndex = 0,
                options = entity.currencies.map { OptionItem(it, it) },
            )
            return if (entity.isEditable) selection else selection.toLabel()
        }

        private fun fromAlternativeMarkets(entity: TradingMaskFieldEntity.AlternativeMarkets): TradingMaskFieldItem {
            val selection = AlternativeMarkets(
                markets = entity.markets.map(AlternativeMarketItem::fromEntity),
                defaultIndex = entity.defaultIndex,
            )
            // A non-editable market becomes a label showing the market at
            // defaultIndex.
            return if (entity.isEditable) selection else selection.toSelection().toLabel()
        }

        /**
         * An editable input gets a formatted starting value, and a null or unparseable default
         * gives an empty value.
         */
        private fun fromInputEntity(entity: TradingMaskFieldEntity.Field.Input): Field {
            return if (entity.isEditable) {
                // A zero default value is shown as an empty input
                val initialValue = entity.defaultValue?.toBigDecimalOrNull()
                    ?.takeIf { it != BigDecimal.ZERO }
                    ?.toFormattedNumber(true)
                    .orEmpty()
                // The entity and item data type enums are matched by constant name through
                // valueOf, so a name that exists only in the entity enum throws
                // IllegalArgumentException here.
                Field.Input(
                    id = entity.id,
                    name = entity.name,
                    isEditable = true,
                    dataType = Field.Input.DataTypeItem.valueOf(entity.dataType.name),
                    canBeEmpty = entity.canBeEmpty,
                    min = entity.min,
                    max = entity.max,
                    formattedMin = entity.formattedMin,
                    formattedMax = entity.formattedMax,
                    isMaxInclusive = entity.isMaxInclusive,
                    isMinInclusive = entity.isMinInclusive,
                    stepRanges = entity.stepRanges.map(StepRangeItem::fromEntity),
                    validationError = null,
                    suffix = entity.suffix,
                    value = initialValue,
                    param = entity.param,
                )
            } else {
                // A read-only input shows the raw defaultValue without formatting and keeps its
                // suffix.
                Field.Label(
                    id = entity.id,
                    param = entity.param,
                    name = entity.name,
                    nameRes = null,
                    suffix = entity.suffix,
                    text = entity.defaultValue.orEmpty(),
                )
            }
        }

        /**
         * defaultIndex becomes selectedIndex without a range check; toLabel copes with a missing
         * option by giving empty text.
         */
        private fun fromSelectionEntity(entity: TradingMaskFieldEntity.Field.Selection): Field {
            val selection = Field.Selection(
                id = entity.id,
                param = entity.param,
                name = entity.name,
                nameRes = null,
                selectedIndex = entity.defaultIndex,
                options = entity.options.map(OptionItem::fromEntity),
            )
            return if (entity.isEditable) selection else selection.toLabel()
        }
    }

    /**
     * Common base of the form fields. Subclasses override id and param as data class properties
     * and pass a fixed FieldTypeItem, so type always matches the subclass.
     */
    sealed class Field(
        open val id: String,
        val type: FieldTypeItem,
        open val param: String?,
    ) : TradingMaskFieldItem {

        data class Selection(
            override val id: String,
            override val param: String?,
            val name: String,
            @param:StringRes val nameRes: Int?,
            val selectedIndex: Int,
            val options: List<OptionItem>,
        ) : Field(id, FieldTypeItem.SELECTION, param) {
            /**
             * A set nameRes wins over name. The built-in fields pass an empty name together with a
             * resource, and entity-driven fields pass a name with a null nameRes.
             */
            fun getName(context: Context): String = nameRes?.let { context.getString(it) } ?: name
            /**
             * indexOfFirst returns -1 when no option has the value, and coerceAtLeast turns that
             * into 0, so an unknown value selects the first option. For example, value "X" with
             * options valued "A" and "B" gives 0. With no options it still returns 0.
             */
            fun getSelectedIndexFromValue(value: String) = options.indexOfFirst { it.value == value }.coerceAtLeast(0)
            /**
             * A read-only label shows the label and value of the option at selectedIndex. An
             * index with no option gives empty text and a null value.
             */
            fun toLabel(): Label = Label(
                id = id,
                param = param,
                name = name,
                nameRes = nameRes,
                suffix = null,
                text = options.getOrNull(selectedIndex)?.label.orEmpty(),
                value = options.getOrNull(selectedIndex)?.value,
            )
        }

        data class Input(
            override val id: String,
            override val param: String?,
            val name: String,
            val isEditable: Boolean,
            val dataType: DataTypeItem,
            val canBeEmpty: Boolean,
            val suffix: String?,
            val min: BigDecimal?,
            val formattedMin: String?,
            val isMinInclusive: Boolean,
            val max: BigDecimal?,
            val formattedMax: String?,
            val isMaxInclusive: Boolean,
            val stepRanges: List<StepRangeItem>,
            val validationError: TradingMaskValidationErrorItem?,
            val value: String,
        ) : Field(id, FieldTypeItem.INPUT, param) {
            /**
             * Only the field definition goes back into the entity: value and validationError are
             * not carried over, and defaultValue is always empty. dataType maps by enum name, as
             * in fromInputEntity.
             */
            fun toEntity() = TradingMaskFieldEntity.Field.Input(
                id = id,
                name = name,
                suffix = suffix,
                min = min,
                max = max,
                formattedMax = formattedMax,
                formattedMin = formattedMin,
                isMaxInclusive = isMaxInclusive,
                isMinInclusive = isMinInclusive,
                dataType = TradingMaskFieldEntity.Field.Input.DataTypeEntity.valueOf(dataType.name),
                stepRanges = stepRanges.map(StepRangeItem::toEntity),
                canBeEmpty = canBeEmpty,
                isEditable = isEditable,
                defaultValue = "",
                param = param,
            )

            /**
             * Each data type picks the keyboard shown for the input: free text, whole numbers or
             * decimals.
             */
            enum class DataTypeItem(val keyboardType: KeyboardType) {
                STRING(KeyboardType.Text),
                INT(KeyboardType.Number),
                DOUBLE(KeyboardType.Decimal),
            }

            /**
             * Applies the data type's string rules to a typed value. Null stays null for every
             * type, and STRING values pass through unchanged. INT runs the same chain as DOUBLE
             * with removeSymbols added between arrangeSymbols and removeLeadingZeros.
             */
            fun enforceDataType(value: String?): String? = when (dataType) {
                DataTypeItem.DOUBLE -> value?.arrangeSymbols()?.removeLeadingZeros()
                DataTypeItem.INT -> value?.arrangeSymbols()?.removeSymbols()?.removeLeadingZeros()
                DataTypeItem.STRING -> value
            }
        }

        data class Label(
            override val id: String,
            override val param: String?,
            val name: String,
            @param:StringRes val nameRes: Int?,
            val suffix: String?,
            val text: String,
            val value: String? = null,
        ) : Field(id, FieldTypeItem.LABEL, param) {
            /**
             * Same resolution as Selection.getName: the resource, when set, replaces name.
             */
            fun getName(context: Context): String = nameRes?.let { context.getString(it) } ?: name
        }

        enum class FieldTypeItem {
            INPUT,
            LABEL,
            SELECTION,
        }
    }

    /**
     * An editable order type is kept as its own item rather than a Field. toSelection turns it
     * into a Selection with the fixed order-type id, param and resource name, preselecting
     * defaultIndex.
     */
    data class OrderTypeSelector(
        val defaultIndex: Int,
        val options: List<OptionItem>,
    ) : TradingMaskFieldItem {
        fun toSelection(): Field.Selection = Field.Selection(
            id = ID_ORDER_SELECTOR,
            param = PARAM_ORDER_TYPE,
            name = "",
            nameRes = R.string.sq_order_type,
            selectedIndex = defaultIndex,
            options = options,
        )
    }

    data class AlternativeMarkets(
        val markets: List<AlternativeMarketItem>,
        val defaultIndex: Int,
    ) : TradingMaskFieldItem {
        /**
         * Each market becomes an option labelled with its label and valued with its id as a
         * string, so getSelectedIndexFromValue on the result must be given that id string. This
         * selection has no param.
         */
        fun toSelection(): Field.Selection = Field.Selection(
            id = ID_ALTERNATIVE_MARKET,
            param = null,
            name = "",
            nameRes = R.string.sq_market,
            selectedIndex = defaultIndex,
            options = markets.map { OptionItem(it.label, it.id.toString()) },
        )
    }
}
