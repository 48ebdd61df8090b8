/*
 * Maps a full quote domain entity to its presentation item by delegating entirely to
 * TradingMaskFullquoteItem.fromEntity. The class adds no logic beyond the suspend function type.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import com.mivetix.android.framework.trading.mask.domain.model.TradingMaskFullquoteEntity
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem

internal class TradingMaskFullquoteMapper : suspend (TradingMaskFullquoteEntity) -> TradingMaskFullquoteItem {
    override suspend fun invoke(fullquote: TradingMaskFullquoteEntity): TradingMaskFullquoteItem =
        TradingMaskFullquoteItem.fromEntity(fullquote)
}
