/*
 * Holds a date picker's settings: createEmptyData gives an uninitialized default, while createData
 * gives a populated one flagged by dataInitialized, with date limits, weekend and per-date
 * exclusions, and a callback taking a String.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import org.threeten.bp.LocalDate

/**
 * selectedDate's default LocalDate.now() is evaluated on each construction, so defaulted instances
 * hold the date they were built on.
 */
data class DatePickerData(
    val dataInitialized: Boolean = false,
    val selectedDate: LocalDate = LocalDate.now(),
    val showYearSelector: Boolean = false,
    val disableWeekends: Boolean = false,
    val excludeBeforeDate: LocalDate? = null,
    val excludeAfterDate: LocalDate? = null,
    val unavailableDates: List<LocalDate> = emptyList(),
    val onDateSelected: ((String) -> Unit)? = null,
) {
    companion object {
        /**
         * Uses every default, so dataInitialized is false and selectedDate is the current date.
         */
        fun createEmptyData() = DatePickerData()

        /**
         * startWithYear feeds showYearSelector, every other argument fills the field of the same
         * name, and dataInitialized is always true.
         */
        fun createData(
            selectedDate: LocalDate,
            startWithYear: Boolean,
            disableWeekends: Boolean,
            excludeBeforeDate: LocalDate?,
            excludeAfterDate: LocalDate?,
            unavailableDates: List<LocalDate>,
            onDateSelected: ((String) -> Unit)?,
        ): DatePickerData = DatePickerData(
            dataInitialized = true,
            selectedDate = selectedDate,
            showYearSelector = startWithYear,
            disableWeekends = disableWeekends,
            excludeBeforeDate = excludeBeforeDate,
            excludeAfterDate = excludeAfterDate,
            unavailableDates = unavailableDates,
            onDateSelected = onDateSelected,
        )
    }
}
