/*
 * Carries one filter choice from the bank and turns it into the domain entity field for field.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersOptionEntity

internal data class TransactionsFiltersOptionDto(
    val id: String,
    val text: String
) {
    fun toEntity() = TransactionsFiltersOptionEntity(id = id, text = text)
}
