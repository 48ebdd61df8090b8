/*
 * Holds the payment list filter: an optional date range plus paging state. Each change returns a
 * copy. getFiltersList builds one preset for each FilterDateTypeData value. Each preset starts at
 * a UTC midnight and ends at today's UTC midnight.
 */
package com.mivetix.payments.domain.paymentslist.model

import com.mivetix.payments.domain.paymentslist.model.data.FilterDateTypeData
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

/**
 * The date range of the payment list (UTC millis, either side open when null) and the page to
 * load next.
 */
data class PaymentFilterEntity(
    val startDate: Long? = null,
    val endDate: Long? = null,
    val pageNumber: Int = 0,
    val pageSize: Int = PAGE_SIZE,
    val hasMorePages: Boolean = true,
) {
    /**
     * Empty means neither date bound is set. The page number and the more-pages flag are not
     * considered.
     */
    fun isEmpty(): Boolean = startDate == null && endDate == null

    /**
     * Compares only the dates, so a preset matches the current filter whatever page it is on.
     */
    fun isSameDateRange(other: PaymentFilterEntity): Boolean =
        startDate == other.startDate && endDate == other.endDate

    /**
     * Keeps both dates and restarts paging at page 0 with hasMorePages true.
     */
    fun resetToFirstPage(): PaymentFilterEntity = copy(pageNumber = 0, hasMorePages = true)

    /**
     * Changes only one bound and leaves the page number as it was.
     */
    fun updateStartDate(startDate: Long): PaymentFilterEntity = copy(startDate = startDate)

    fun updateEndDate(endDate: Long): PaymentFilterEntity = copy(endDate = endDate)

    companion object {
        const val PAGE_SIZE = 20

        fun getEmptyInstance() = PaymentFilterEntity()

        fun getInstance(startDate: Long?, endDate: Long?) =
            PaymentFilterEntity(startDate = startDate, endDate = endDate)

        /**
         * One preset per period, each ending today.
         */
        fun getFiltersList(today: LocalDate = LocalDate.now()): List<PaymentFilterEntity> =
            FilterDateTypeData.values().map { type ->
                val start = when (type) {
                    FilterDateTypeData.ONE_MONTH -> today.minusMonths(1)
                    FilterDateTypeData.THREE_MONTHS -> today.minusMonths(3)
                    FilterDateTypeData.SIX_MONTHS -> today.minusMonths(6)
                    FilterDateTypeData.ONE_YEAR -> today.minusYears(1)
                }
                // minusMonths clamps to the last valid day. For example, the 31st minus one month
                // can land on the 30th or earlier.
                getInstance(start.toMillis(), today.toMillis())
            }

        // Takes midnight in UTC, not in the device's zone. The end bound is therefore the first
        // instant of today.
        private fun LocalDate.toMillis(): Long = atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    }
}
