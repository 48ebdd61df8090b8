/*
 * Models one entry in a filter option list: either a concrete Option carrying an entity's id and
 * text, or the single All object. Because the interface is sealed, a when over it needs only these
 * two cases.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersOptionEntity

sealed interface TransactionsFiltersOptionListItem {

    data class Option(
        val id: String,
        val text: String
    ) : TransactionsFiltersOptionListItem {

        companion object {

            fun fromEntity(entity: TransactionsFiltersOptionEntity) =
                Option(
                    id = entity.id,
                    text = entity.text
                )
        }
    }

    object All : TransactionsFiltersOptionListItem
}
