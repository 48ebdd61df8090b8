/*
 * Converts a nullable domain order action into the matching BUY or SELL presentation value,
 * returning null when no entity is given.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.orders.presentation.model

import com.mivetix.android.framework.accountV2.cryptocurrencies.orders.domain.model.CryptocurrenciesOrderActionEntity

enum class CryptocurrenciesOrderActionItem {
    BUY,
    SELL,
    ;

    companion object {
        fun fromEntity(entity: CryptocurrenciesOrderActionEntity?): CryptocurrenciesOrderActionItem? =
            when (entity) {
                null -> null
                CryptocurrenciesOrderActionEntity.BUY -> BUY
                CryptocurrenciesOrderActionEntity.SELL -> SELL
            }
    }
}
