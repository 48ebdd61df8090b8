/*
 * Pairs a Long amount with the name of the account to be debited.
 */
package com.mivetix.cards.domain.model.operation_request

data class OperationRequest(
    val amount: Long,
    val debitAccountName: String
)
