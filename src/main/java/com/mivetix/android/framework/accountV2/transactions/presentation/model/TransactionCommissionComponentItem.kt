/*
 * Presents one cost line, with one text per currency. It is taken from the entity with amountsTxt
 * renamed to amounts and the order of the list kept.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionCommissionComponentEntity

data class TransactionCommissionComponentItem(
    val name: String,
    val amounts: List<String>,
) {
    companion object {
        fun fromEntity(entity: TransactionCommissionComponentEntity) =
            TransactionCommissionComponentItem(name = entity.name, amounts = entity.amountsTxt)
    }
}
