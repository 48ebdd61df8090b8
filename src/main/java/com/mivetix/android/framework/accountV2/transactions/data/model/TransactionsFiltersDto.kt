/*
 * Builds the request filter wrapper from the domain filter entity and nests the values under a
 * transactionFilters field.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersEntity

internal data class TransactionsFiltersDto(
    val transactionFilters: TransactionsFiltersDataDto
) {
    companion object {
        /**
         * Copies each entity field one for one, with startInstantUtc and endInstantUtc renamed to
         * their UTC spellings. Null values pass through unchanged.
         */
        fun fromEntity(entity: TransactionsFiltersEntity) = TransactionsFiltersDto(
            TransactionsFiltersDataDto(
                startInstantUTC = entity.startInstantUtc,
                endInstantUTC = entity.endInstantUtc,
                maxResult = entity.maxResult,
                showReversals = entity.showReversals,
                categoryId = entity.categoryId,
                isin = entity.isin
            )
        )
    }
}
