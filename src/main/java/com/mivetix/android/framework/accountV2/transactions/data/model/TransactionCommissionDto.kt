/*
 * Wraps commission data for a transaction in a single transactionCommission field.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

internal data class TransactionCommissionDto(val transactionCommission: TransactionCommissionDataDto)
