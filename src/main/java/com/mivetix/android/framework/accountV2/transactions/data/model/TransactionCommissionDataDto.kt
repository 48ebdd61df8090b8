/*
 * Holds a transaction's commission breakdown of components, currencies, warnings and an optional
 * total, and maps the whole tree to its entity.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionCommissionEntity

internal data class TransactionCommissionDataDto(
    val components: List<TransactionCommissionComponentDto>,
    val currencies: List<String>,
    val total: TransactionCommissionComponentDto?,
    val warnings: List<String>
) {
    /**
     * Components are mapped in list order, a null total stays null, and the string lists pass
     * through unchanged.
     */
    fun toEntity() = TransactionCommissionEntity(
        components = components.map { it.toEntity() },
        currencies = currencies,
        warnings = warnings,
        total = total?.toEntity()
    )
}
