/*
 * Holds the start and end bounds of a crypto transaction filter as longs.
 */
package com.mivetix.android.framework.accountV2.transactions.data.model

internal data class CryptoTransactionsFiltersDataDto(
    val startInstantUTC: Long,
    val endInstantUTC: Long
)
