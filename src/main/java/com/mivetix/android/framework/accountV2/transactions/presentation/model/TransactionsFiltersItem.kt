/*
 * Holds mutable, parcelable transaction filter state with times in epoch milliseconds, and
 * converts it to the domain entity, which takes seconds. By default the filter covers the ten days
 * ending when the instance is built. copyFrom overwrites an existing instance in place, so every
 * holder of that reference sees the new values.
 */
package com.mivetix.android.framework.accountV2.transactions.presentation.model

import android.os.Parcelable

import com.mivetix.android.framework.accountV2.transactions.domain.model.TransactionsFiltersEntity

import kotlinx.parcelize.Parcelize
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Parcelize
data class TransactionsFiltersItem(
    var categoryId: String? = null,
    var endInstantUTC: Long = System.currentTimeMillis(),
    var isin: String? = null,
    var maxResult: Int? = null,
    var showReversals: Boolean = false,
    var startInstantUTC: Long = System.currentTimeMillis() - DEFAULT_PERIOD
) : Parcelable {

    /**
     * Milliseconds become whole seconds, truncating any remainder: 1_700_000_123_999 ms becomes
     * 1_700_000_123 s.
     */
    fun toEntity(): TransactionsFiltersEntity =
        TransactionsFiltersEntity(
            startInstantUtc = startInstantUTC.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
            endInstantUtc = endInstantUTC.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
            maxResult = maxResult,
            showReversals = showReversals,
            categoryId = categoryId,
            isin = isin
        )

    /**
     * Copies all six fields field by field rather than replacing the object, so the same instance
     * keeps its identity.
     */
    fun copyFrom(filters: TransactionsFiltersItem) {
        this.categoryId = filters.categoryId
        this.maxResult = filters.maxResult
        this.showReversals = filters.showReversals
        this.startInstantUTC = filters.startInstantUTC
        this.endInstantUTC = filters.endInstantUTC
        this.isin = filters.isin
    }

    private companion object {
        /**
         * 10 days × 24 h × 60 min × 60 s × 1_000 ms = 864_000_000 ms, which is subtracted from the
         * current time to give the default start.
         */
        private const val DEFAULT_PERIOD = 10 * 24 * 60 * 60 * 1_000L
    }
}
