/*
 * Builds the calculation request from a domain CalculationParametersEntity. fromEntity maps the
 * order type and the input field by enum name, gets the side from TransactionTypeDto.fromEntity,
 * and copies the limit, input value and both currencies unchanged. A null limit stays null.
 */
package com.mivetix.android.framework.tradingV2.mask.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.trading.root.data.model.TransactionTypeDto
import com.mivetix.android.framework.tradingV2.mask.domain.model.CalculationParametersEntity
import java.math.BigDecimal

/**
 * The parameters for calculation. The order type, the side, the limit, the input value and the asset pair.
 */
@Keep
data class CalculationParametersDto(
    val orderType: OrderTypeDto,
    val side: TransactionTypeDto,
    val limit: BigDecimal?,
    val input: CalculationInputDto,
    val baseCurrency: String,
    val quoteCurrency: String
) {
    /**
     * The enum names must match. An entity order type named anything but LIMIT or STOP_LIMIT, or
     * an input field named anything but QUANTITY or TOTAL, makes valueOf throw
     * IllegalArgumentException.
     */
    companion object {
        /**
         * Converts a domain [CalculationParametersEntity].
         */
        fun fromEntity(entity: CalculationParametersEntity) =
            CalculationParametersDto(
                orderType = OrderTypeDto.valueOf(entity.orderType.name),
                side = TransactionTypeDto.fromEntity(entity.transactionType),
                limit = entity.limit,
                input = CalculationInputDto(
                    field = CalculationInputFieldDto.valueOf(entity.calculationInput.field.name),
                    value = entity.calculationInput.value
                ),
                baseCurrency = entity.baseCurrency,
                quoteCurrency = entity.quoteCurrency
            )
    }
}
