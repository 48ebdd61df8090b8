/*
 * Holds one decoded account history point and copies its four values one-to-one into the domain
 * AccountHistoryPointEntity through toEntity.
 */
package com.mivetix.android.framework.accountV2.accountHistory.data.model

import com.mivetix.android.framework.accountV2.accountHistory.domain.model.AccountHistoryPointEntity

data class AccountHistoryPointDto(
    val cash: Float,
    val securities: Float,
    val timestampMillis: Long,
    val total: Float
) {
    fun toEntity() =
        AccountHistoryPointEntity(
            cash = cash,
            securities = securities,
            timestampMillis = timestampMillis,
            total = total
        )
}
