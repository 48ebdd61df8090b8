/*
 * Pairs a display text with its typed value, for example a Double amount or a Long date.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionFormattedValueEntity

data class TransactionFormattedValueDto<T>(
    val text: String,
    val value: T
) {
    fun toEntity(): TransactionFormattedValueEntity<T> = TransactionFormattedValueEntity(text, value)
}
