/*
 * Converts a trading-mask domain entity into a presentation model and formats the amount shown as
 * available for a chosen transaction type. fromEntity maps each nested field, derives the slider
 * percentage from the entity's default total or quantity, and marks which transaction types are
 * enabled. getAvailable then reads the mapped buying power or default quantity and returns a
 * display string.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.common.extensions.setMinScale
import com.mivetix.android.framework.common.extensions.toFormattedPrice
import com.mivetix.android.framework.common.extensions.toFormattedQuantity
import com.mivetix.android.framework.common.extensions.toBigDecimalOrNull
import com.mivetix.android.framework.common.extensions.withCurrency
import com.mivetix.android.framework.extension.isZero
import com.mivetix.android.framework.trading.mask.presentation.model.LegalDocumentItem
import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity
import com.mivetix.android.framework.trading.root.presentation.model.TransactionTypeItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingMaskEntity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Immutable UI state for one trading mask; the nullable fields are null whenever the entity did
 * not supply that field.
 */
data class TradingMaskItem(
    val buyingPower: BuyingPowerItem,
    val orderTypes: List<OrderTypeItem>,
    val limit: TradingMaskFieldItem?,
    val trigger: TradingMaskFieldItem?,
    val quantity: TradingMaskFieldItem?,
    val quantityPercent: Float,
    val total: TradingMaskFieldItem?,
    val sendBack: Map<String, String>,
    val baseCurrency: String,
    val legalDocuments: List<LegalDocumentItem>,
    val supportedTransactionTypes: Map<TransactionTypeItem, Boolean>
) {

    /**
     * Returns display text, never null: a missing value becomes an empty string before any
     * currency is appended.
     */
    fun getAvailable(transactionType: TransactionTypeItem): String {
        return when (transactionType) {
            TransactionTypeItem.BUY -> buyingPower.value
                ?.toFormattedPrice()
                .orEmpty()
                .withCurrency(buyingPower.currency)
                .toString()

            // Selling shows the default quantity, so a missing quantity field or an unparsable
            // default value yields an empty string.
            TransactionTypeItem.SELL -> quantity?.defaultValue
                .toBigDecimalOrNull()
                ?.toFormattedQuantity()
                .orEmpty()

            // CONTINUE has no available amount to show.
            TransactionTypeItem.CONTINUE -> ""
        }
    }

    companion object {

        // we use 2 digits to calculate the percentage
        private const val SLIDER_CALCULATION_SCALE = 2

        const val QUANTITY_PERCENT_NONE = 0f
        const val QUANTITY_PERCENT_ALL = 100f

        private val ONE_HUNDRED = BigDecimal("100")

        /**
         * Throws IllegalStateException for any transaction type other than BUY or SELL, because
         * the percentage is only defined for those two.
         */
        fun fromEntity(
            entity: TradingMaskEntity,
            transactionType: TransactionTypeEntity,
            supportedTransactionTypes: List<TransactionTypeEntity>
        ): TradingMaskItem {
            val limit = entity.limit?.let(TradingMaskFieldItem::fromEntity)
            val trigger = entity.trigger?.let(TradingMaskFieldItem::fromEntity)
            val quantity = entity.quantity?.let(TradingMaskFieldItem::fromEntity)
            // Slider position from 0 to 100, taken from the entity's default values rather than
            // from user input.
            val quantityPercent = when (transactionType) {
                TransactionTypeEntity.BUY -> {
                    val buyingPower = entity.buyingPower.value
                    val amount = entity.total?.defaultValue?.setMinScale(SLIDER_CALCULATION_SCALE)

                    // avoid dividing by a zero buying power
                    if (buyingPower?.isZero() == false && amount != null) {
                        // BigDecimal.divide with only a rounding mode keeps the dividend's scale,
                        // so the scale of amount sets how many fraction digits the ratio keeps.
                        // For example, 50.00 / 200 gives 0.25, and times 100 that is 25.0; 1.00 /
                        // 3 gives 0.33, so 33.0.
                        amount.divide(buyingPower, RoundingMode.HALF_EVEN).multiply(ONE_HUNDRED).toFloat()
                    } else {
                        QUANTITY_PERCENT_NONE
                    }
                }

                // Selling is all or nothing: a non-zero default quantity puts the slider at 100,
                // and a zero or missing quantity puts it at 0.
                TransactionTypeEntity.SELL -> if (entity.quantity?.defaultValue?.isZero() == false) {
                    QUANTITY_PERCENT_ALL
                } else {
                    QUANTITY_PERCENT_NONE
                }

                else -> error("Unsupported transaction type $transactionType")
            }
            val total = entity.total?.let(TradingMaskFieldItem::fromEntity)

            // Inside with(entity), the locals limit, trigger, quantity and total shadow the
            // entity's members of the same names, so the mapped values are used. Unqualified names
            // such as orderTypes and sendBack resolve to the entity.
            return with(entity) {
                TradingMaskItem(
                    buyingPower = BuyingPowerItem.fromEntity(entity.buyingPower),
                    orderTypes = orderTypes.map(OrderTypeItem::fromEntity),
                    limit = limit,
                    trigger = trigger,
                    quantity = quantity,
                    quantityPercent = quantityPercent,
                    total = total,
                    sendBack = sendBack,
                    baseCurrency = baseCurrency,
                    legalDocuments = legalDocuments.map(LegalDocumentItem::fromEntity),
                    supportedTransactionTypes = supportedTransactionTypes
                        .map(TransactionTypeItem::fromEntity)
                        .associateWith {
                            // CONTINUE is never enabled, while BUY and SELL follow the entity's
                            // canBuy and canSell flags. Duplicate types in the input collapse into
                            // one map key.
                            when (it) {
                                TransactionTypeItem.CONTINUE -> false
                                TransactionTypeItem.BUY -> canBuy
                                TransactionTypeItem.SELL -> canSell
                            }
                        }
                )
            }
        }
    }
}
