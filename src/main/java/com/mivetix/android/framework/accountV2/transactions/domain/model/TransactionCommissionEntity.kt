/*
 * Holds the cost breakdown of one transaction: named lines, currencies, warnings and an optional
 * total line.
 */
package com.mivetix.android.framework.accountV2.transactions.domain.model

data class TransactionCommissionEntity(
    val components: List<TransactionCommissionComponentEntity>,
    val currencies: List<String>,
    val warnings: List<String>,
    val total: TransactionCommissionComponentEntity?,
)
