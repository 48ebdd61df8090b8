/*
 * Holds one currency's cash balance with its display text and numeric value, and copies all three
 * fields unchanged into the domain entity.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsCashBalanceEntity

internal data class TransactionsCashBalanceDto(
    val currency: String,
    val text: String,
    val value: Double
) {
    fun toEntity(): TransactionsCashBalanceEntity = TransactionsCashBalanceEntity(
        currency = currency,
        text = text,
        value = value
    )
}
