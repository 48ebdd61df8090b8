/*
 * Converts the crypto filter range, which is edited in milliseconds, into the seconds that the
 * entity carries.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

import com.mivetix.android.framework.accountV2.transactions.domain.model.CryptoTransactionsFiltersEntity
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Date range in milliseconds; by default the ten days up to creation. The bank takes seconds.
 */
data class CryptoTransactionsFiltersItem(
    var startInstantUTC: Long = System.currentTimeMillis() - DEFAULT_PERIOD,
    var endInstantUTC: Long = System.currentTimeMillis(),
) {
    /**
     * inWholeSeconds drops the remainder, so 1,700,000,000,999 ms becomes 1,700,000,000 s.
     */
    internal fun toEntity() = CryptoTransactionsFiltersEntity(
        startInstantUTC = startInstantUTC.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
        endInstantUTC = endInstantUTC.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
    )

    private companion object {
        // Ten days of 24 hours, 60 minutes, 60 seconds and 1,000 ms each, which gives 864,000,000
        // ms.
        private const val DEFAULT_PERIOD = 10 * 24 * 60 * 60 * 1_000L
    }
}
