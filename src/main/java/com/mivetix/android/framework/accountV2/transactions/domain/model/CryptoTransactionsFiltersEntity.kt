/*
 * Holds the crypto date range in whole seconds, as CryptoTransactionsFiltersItem converts it.
 */
package com.mivetix.android.framework.accountV2.transactions.domain.model

internal data class CryptoTransactionsFiltersEntity(
    val startInstantUTC: Long,
    val endInstantUTC: Long,
)
