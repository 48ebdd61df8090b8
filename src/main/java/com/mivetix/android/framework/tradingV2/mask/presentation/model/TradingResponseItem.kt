/*
 * Converts a domain trading response into its presentation form, mapping the optional disclaimer
 * and the optional trading mask independently, so either one may be null in the result.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation.model

import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity
import com.mivetix.android.framework.trading.root.presentation.model.TradingDisclaimerItem
import com.mivetix.android.framework.tradingV2.mask.domain.model.TradingResponseEntity

data class TradingResponseItem(
    val disclaimer: TradingDisclaimerItem?,
    val tradingMask: TradingMaskItem?
) {
    companion object {
        fun fromEntity(
            entity: TradingResponseEntity,
            transactionType: TransactionTypeEntity,
            supportedTransactionTypes: List<TransactionTypeEntity>
        ): TradingResponseItem {
            return TradingResponseItem(
                disclaimer = entity.disclaimer?.let { TradingDisclaimerItem.fromEntity(it) },
                tradingMask = entity.tradingMask?.let {
                    TradingMaskItem.fromEntity(it, transactionType, supportedTransactionTypes)
                }
            )
        }
    }
}
