/*
 * Wraps a Long transaction id for the data layer and builds it from the matching domain entity.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionIdEntity

data class TransactionIdDto(val transactionId: Long) {
    companion object {
        fun fromEntity(transactionId: TransactionIdEntity) = TransactionIdDto(transactionId.transactionId)
    }
}
