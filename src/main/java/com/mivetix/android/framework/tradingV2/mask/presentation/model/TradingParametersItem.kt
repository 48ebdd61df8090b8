/*
 * Holds the raw text the user typed into the trading mask and turns it into three things: the
 * order request parameters, the inputs for a price calculation, and a list of validation errors.
 * validateInputs drives validation, checking limit, trigger, quantity and total in that order
 * through one shared path that first applies the required-field rule and then the field's own
 * rules. The order type decides whether the limit and trigger are required and whether the trigger
 * is checked at all.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull
import com.mivetix.android.framework.trading.root.domain.model.TradingParametersEntity
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationParametersEntity
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingMaskValidationErrorEntity
import java.math.BigDecimal

data class TradingParametersItem(
    val limit: String? = null,
    val orderType: OrderTypeItem? = null,
    val quantity: String? = null,
    val quantityPercent: Float = 0f,
    val total: String? = null,
    val trigger: String? = null
) {

    /**
     * Read on every access, so changing the order type through copy changes which fields are
     * required.
     */
    private val isStopLimitOrder: Boolean
        get() = orderType == OrderTypeItem.STOP_LIMIT

    fun toEntity(
        transactionType: TransactionTypeItem,
        sendBack: Map<String, String>,
        stockKey: String,
        kid: String
    ): TradingParametersEntity {
        // Each numeric text is passed through a BigDecimal and back to a string, so text the
        // extension cannot parse, or a null field, is sent as an empty string instead of the raw
        // input.
        return TradingParametersEntity(
            fieldParams = mapOf(
                PARAMETER_KID_ID to kid,
                PARAMETER_ORDER_TYPE to orderType?.orderId?.toString().orEmpty(),
                PARAMETER_PRICE to limit.toBigDecimalOrNull()?.toString().orEmpty(),
                PARAMETER_QUANTITY to quantity.toBigDecimalOrNull()?.toString().orEmpty(),
                PARAMETER_TRIGGER to trigger.toBigDecimalOrNull()?.toString().orEmpty(),
                PARAMETER_CONFIRM to ""
            ),
            postEvent = mapOf(),
            sendBack = sendBack,
            stockKey = stockKey,
            transactionType = transactionType.toEntity()
        )
    }

    fun toCalculationParameters(
        calculationInput: CalculationInputItem,
        transactionType: TransactionTypeItem,
        baseCurrency: String,
        quoteCurrency: String
    ): CalculationParametersEntity? {
        // Returns null when no order type is set or the limit is missing or not numeric, so
        // callers must handle a calculation that cannot be built yet; the local values shadow the
        // properties and parameters with their entity forms.
        val orderType = orderType?.toEntity() ?: return null
        val transactionType = transactionType.toEntity()
        val limit = limit?.toBigDecimalOrNull() ?: return null
        val calculationInput = calculationInput.toEntity()
        return CalculationParametersEntity(
            orderType = orderType,
            transactionType = transactionType,
            limit = limit,
            calculationInput = calculationInput,
            baseCurrency = baseCurrency,
            quoteCurrency = quoteCurrency
        )
    }

    fun validateInputs(
        fields: Map<TradingMaskFieldItem.FieldType, TradingMaskFieldItem>,
        transactionType: TransactionTypeItem,
        buyingPower: BigDecimal
    ): List<TradingMaskValidationErrorItem> {
        // listOfNotNull drops fields without an error, so the result holds at most one error per
        // field and is empty when everything passes.
        return listOfNotNull(
            validateInput(
                field = fields[TradingMaskFieldItem.FieldType.LIMIT],
                errorField = TradingMaskValidationErrorItem.ErrorField.LIMIT,
                input = limit
            ),
            validateTrigger(field = fields[TradingMaskFieldItem.FieldType.TRIGGER]),
            validateInput(
                field = fields[TradingMaskFieldItem.FieldType.QUANTITY],
                errorField = TradingMaskValidationErrorItem.ErrorField.QUANTITY,
                input = quantity
            ),
            validateTotal(
                field = fields[TradingMaskFieldItem.FieldType.TOTAL],
                transactionType = transactionType,
                buyingPower = buyingPower
            )
        )
    }

    private fun validateInput(
        field: TradingMaskFieldItem?,
        errorField: TradingMaskValidationErrorItem.ErrorField,
        input: String?
    ): TradingMaskValidationErrorItem? {
        // The required check sees the normalized number, so non-numeric text counts as blank; only
        // when that check passes does the field's own rule run, on the raw input, and a missing
        // field definition means no rule is applied.
        return (isRequired(errorField, input.toBigDecimalOrNull()?.toString()) ?: field?.validateInput(input)).let { error ->
            if (error != null) {
                TradingMaskValidationErrorItem.fromEntity(errorField, error)
            } else {
                null
            }
        }
    }

    private fun validateTrigger(field: TradingMaskFieldItem?): TradingMaskValidationErrorItem? {
        // For other order types the trigger is never validated, even if text was entered.
        if (!isStopLimitOrder) return null
        // Unlike the other fields, the trigger reaches the field's rule already normalized, not as
        // typed.
        return validateInput(
            field,
            TradingMaskValidationErrorItem.ErrorField.TRIGGER,
            trigger.toBigDecimalOrNull()?.toString()
        )
    }

    private fun validateTotal(
        field: TradingMaskFieldItem?,
        transactionType: TransactionTypeItem,
        buyingPower: BigDecimal
    ): TradingMaskValidationErrorItem? {
        // Field-rule errors win over the buying-power check, so only one error is reported for the
        // total.
        validateInput(
            field = field,
            errorField = TradingMaskValidationErrorItem.ErrorField.TOTAL,
            input = total
        )?.let { return it }
        // Only buys are checked, and the comparison is strict: with buying power 1000, a total of
        // "1000" passes while "1000.01" yields InsufficientBuyingPower; a non-numeric total skips
        // the check.
        if (total?.toBigDecimalOrNull()?.let { it > buyingPower && transactionType == TransactionTypeItem.BUY } == true) {
            return TradingMaskValidationErrorItem.InsufficientBuyingPower(
                TradingMaskValidationErrorItem.ErrorField.TOTAL
            )
        }
        return null
    }

    private fun isRequired(field: TradingMaskValidationErrorItem.ErrorField, input: String?): TradingMaskValidationErrorEntity? {
        // Limit and trigger are mandatory only for stop-limit orders, quantity is always
        // mandatory, and total never is.
        val isError = when (field) {
            TradingMaskValidationErrorItem.ErrorField.LIMIT,
            TradingMaskValidationErrorItem.ErrorField.TRIGGER -> isStopLimitOrder
            TradingMaskValidationErrorItem.ErrorField.QUANTITY -> true
            TradingMaskValidationErrorItem.ErrorField.TOTAL -> false
        }
        return if (isError && input.isNullOrBlank()) {
            TradingMaskValidationErrorEntity.FieldRequired
        } else {
            null
        }
    }

    /**
     * Keys of the fieldParams map sent by toEntity; the confirm entry is always sent with an empty
     * value.
     */
    private companion object {
        private const val PARAMETER_KID_ID = "order.kidId"
        private const val PARAMETER_ORDER_TYPE = "order.orderType"
        private const val PARAMETER_PRICE = "order.price"
        private const val PARAMETER_QUANTITY = "order.quantity"
        private const val PARAMETER_TRIGGER = "order.trigger"
        private const val PARAMETER_CONFIRM = "confirm"
    }
}
