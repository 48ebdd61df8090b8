/*
 * Maps a domain disclaimer entity to its presentation model: the accept parameters are passed
 * through as they are, while the content list is converted by DisclaimerItem.fromEntity.
 */
package com.mivetix.android.framework.trading.root.presentation.model

import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem
import com.mivetix.android.framework.trading.root.domain.model.TradingDisclaimerEntity

data class TradingDisclaimerItem(
    val acceptDisclaimerParams: Map<String, String>,
    val content: List<DisclaimerItem>,
) {

    companion object {
        fun fromEntity(
            entity: TradingDisclaimerEntity,
        ) = TradingDisclaimerItem(
            acceptDisclaimerParams = entity.acceptDisclaimerParams,
            content = DisclaimerItem.fromEntity(entity.content),
        )
    }
}
