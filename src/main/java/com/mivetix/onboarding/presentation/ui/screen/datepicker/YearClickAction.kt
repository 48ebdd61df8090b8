package com.mivetix.onboarding.presentation.ui.screen.datepicker

import org.threeten.bp.LocalDate

/**
 * Click action of a year row: reports date moved to year, as an ISO date (yyyy-MM-dd), keeping
 * month and day. A 29 February in a non-leap year becomes 28 February.
 */
internal class YearClickAction(
    private val onItemSelected: (selectedDateIsoTimestamp: String) -> Unit,
    private val date: LocalDate,
    private val year: Int,
) : () -> Unit {
    override fun invoke() {
        onItemSelected(date.withYear(year).toString())
    }
}
