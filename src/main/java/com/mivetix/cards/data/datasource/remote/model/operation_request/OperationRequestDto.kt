package com.mivetix.cards.data.datasource.remote.model.operation_request

import com.mivetix.cards.domain.enums.OperationRequestAction
import com.mivetix.cards.domain.model.operation_request.OperationRequest

/**
 * Operation on an old (V1) card; action is set by the data source for each call.
 */
data class OperationRequestDto(
    val amount: Long,
    val debitAccountName: String,
    val action: OperationRequestAction? = null,
)

fun OperationRequest.toDto() = OperationRequestDto(
    amount = amount,
    debitAccountName = debitAccountName,
)
