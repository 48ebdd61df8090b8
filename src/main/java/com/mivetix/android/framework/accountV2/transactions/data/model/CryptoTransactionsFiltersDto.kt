/*
 * Turns the domain filter entity into a data object that nests the start and end values under a
 * cryptoTransactionFilters field.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.CryptoTransactionsFiltersEntity

internal data class CryptoTransactionsFiltersDto(
    val cryptoTransactionFilters: CryptoTransactionsFiltersDataDto
){
    companion object {
        /**
         * Copies both bounds as they are, so their order and units stay as the entity gives them.
         */
        fun fromEntity(entity: CryptoTransactionsFiltersEntity) =
            CryptoTransactionsFiltersDto(
                cryptoTransactionFilters = CryptoTransactionsFiltersDataDto(
                    startInstantUTC = entity.startInstantUTC,
                    endInstantUTC = entity.endInstantUTC
                )
            )
    }

}
