/*
 * Converts a domain commission entity into a display model. The optional total and each component
 * go through TransactionCommissionComponentItem.fromEntity, and currencies pass through unchanged.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionCommissionComponentEntity
import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionCommissionEntity

data class TransactionCommissionItem(
    val currencies: List<String>,
    val warnings: String,
    val total: TransactionCommissionComponentItem?,
    val components: List<TransactionCommissionComponentItem>
) {
    companion object {
        fun fromEntity(entity: TransactionCommissionEntity): TransactionCommissionItem {
            // Warnings are joined into one newline-separated string, so an empty list gives an
            // empty string. A null total stays null, and components keep their order.
            return TransactionCommissionItem(
                currencies = entity.currencies,
                warnings = entity.warnings.joinToString("\n"),
                total = entity.total?.let { TransactionCommissionComponentItem.fromEntity(it) },
                components = entity.components.map { component: TransactionCommissionComponentEntity ->
                    TransactionCommissionComponentItem.fromEntity(component)
                }
            )
        }
    }
}
