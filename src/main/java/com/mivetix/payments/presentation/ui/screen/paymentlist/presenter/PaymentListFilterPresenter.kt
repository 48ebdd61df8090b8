/*
 * Converts the domain list state into filter UI models. The screen-level filter gets formatted
 * start and end dates and one item per filter option. Each option gets a period type derived from
 * how far its start date lies before today, and its callbacks are passed through unchanged.
 */
package com.mivetix.payments.presentation.ui.screen.paymentlist.presenter

import com.mivetix.payments.domain.paymentslist.model.ui.PaymentFilterUi
import com.mivetix.payments.domain.paymentslist.model.ui.PaymentListUi
import com.mivetix.payments.presentation.formatter.PaymentDateFormatter
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.FilterDateTypeItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListFilterItem
import com.mivetix.payments.presentation.ui.screen.paymentlist.model.PaymentListFilterScreenItem
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

internal object PaymentListFilterPresenter {

    fun PaymentListUi.toFilterScreenItem(): PaymentListFilterScreenItem = PaymentListFilterScreenItem(
        startDateFormatted = PaymentDateFormatter.mapExecutionDateToString(selectedStartDate, 3),
        endDateFormatted = PaymentDateFormatter.mapExecutionDateToString(selectedEndDate, 3),
        startDate = selectedStartDate,
        endDate = selectedEndDate,
        filterList = filterList.map { it.toItem() },
        onCustomDateSelected = onCustomDateSelected,
        onClearClick = onClearClick
    )

    fun PaymentFilterUi.toItem(): PaymentListFilterItem = PaymentListFilterItem(
        filterDateType = mapFilterType(this),
        onFilterSelected = onFilterSelected,
        isSelected = isSelected
    )

    // Picks the filter period from the number of days between the filter start date and today.
    internal fun mapFilterType(ui: PaymentFilterUi): FilterDateTypeItem {
        val dayOfOrderPlusOneMonth = PaymentDateFormatter.mapExecutionDateToLocalDate(ui.startDate)
        val today = LocalDate.now()
        val daysBetweenOrderDateAndToday = ChronoUnit.DAYS.between(dayOfOrderPlusOneMonth, today)
        // The ranges overlap at 32 and 96, and the first matching branch wins, so 32 days gives
        // ONE_MONTH and 96 gives THREE_MONTHS. Negative counts (a start after today) and counts of
        // 193 or more fall to ONE_YEAR. Example: a start date 40 days ago gives THREE_MONTHS.
        return when (daysBetweenOrderDateAndToday) {
            in 0 until 33 -> FilterDateTypeItem.ONE_MONTH
            in 32 until 97 -> FilterDateTypeItem.THREE_MONTHS
            in 96 until 193 -> FilterDateTypeItem.SIX_MONTHS
            else -> FilterDateTypeItem.ONE_YEAR
        }
    }
}
