/*
 * Maps the transactions payload into the domain entity by converting each transaction and each
 * net-amount balance through its own toEntity.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsEntity

internal data class TransactionsDataDto(
    val numberResult: Int,
    val endDate: TransactionFormattedValueDto<Long>,
    val startDate: TransactionFormattedValueDto<Long>,
    val transactions: List<TransactionDto>,
    val endDateCashBalance: List<TransactionsCashBalanceDto>?,
    val startDateCashBalance: List<TransactionsCashBalanceDto>?,
    val totalNetAmount: List<TransactionsCashBalanceDto>?
) {

    /**
     * A null totalNetAmount becomes an empty list, so the entity always receives a list. Each date
     * passes only the value held in its wrapper.
     */
    fun toEntity(): TransactionsEntity = TransactionsEntity(
        startDate = startDate.value,
        endDate = endDate.value,
        transactions = transactions.map { it.toEntity() },
        totalNetAmount = totalNetAmount.orEmpty().map { it.toEntity() }
    )
}
