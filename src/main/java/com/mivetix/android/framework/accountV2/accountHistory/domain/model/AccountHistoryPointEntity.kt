package com.mivetix.android.framework.accountV2.accountHistory.domain.model

/**
 * Value of the portfolio at one moment; total is cash plus securities.
 */
data class AccountHistoryPointEntity(
    val cash: Float,
    val securities: Float,
    val timestampMillis: Long,
    val total: Float
)
