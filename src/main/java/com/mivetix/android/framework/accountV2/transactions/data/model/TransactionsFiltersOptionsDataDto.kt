/*
 * Holds the category and isin filter option lists and builds the domain options entity from them.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersOptionsEntity

internal data class TransactionsFiltersOptionsDataDto(
    val category: List<TransactionsFiltersOptionsDto>,
    val isin: List<TransactionsFiltersOptionDto>
) {
    /**
     * Converts each isin option through its own toEntity.
     */
    fun toEntity() = TransactionsFiltersOptionsEntity(
        isin = isin.map { it.toEntity() }
    )
}
