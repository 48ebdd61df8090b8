/*
 * Holds the date picker's screen state. The base view model starts from empty data, and
 * intentLoadData replaces it wholesale with a state built from the picker's limits, its starting
 * mode and its callback. intentToggleYearSelector then flips the year-selector flag on whatever
 * state is current.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import org.threeten.bp.LocalDate

class DatePickerViewModel(
    errorItemFactory: ErrorItemFactory
) : AViewModel<DatePickerData, DatePickerRoute>(errorItemFactory) {

    override fun getInitialData(): DatePickerData {
        return DatePickerData.createEmptyData()
    }

    fun intentLoadData(
        selectedDate: LocalDate,
        startWithYear: Boolean,
        disableWeekends: Boolean,
        excludeBeforeDate: LocalDate?,
        excludeAfterDate: LocalDate?,
        unavailableDates: List<LocalDate>,
        onDateSelected: ((selectedDateIsoTimestamp: String) -> Unit)?
    ) {
        setData(
            DatePickerData.createData(
                selectedDate = selectedDate,
                startWithYear = startWithYear,
                disableWeekends = disableWeekends,
                excludeBeforeDate = excludeBeforeDate,
                excludeAfterDate = excludeAfterDate,
                unavailableDates = unavailableDates,
                onDateSelected = onDateSelected
            )
        )
    }

    fun intentToggleYearSelector() {
        // While getData returns null the toggle is skipped. Otherwise the flag is read from this
        // snapshot first, so the update writes its negation.
        getData()?.let {
            val oldValue = it.showYearSelector
            updateData { data ->
                data.copy(showYearSelector = !oldValue)
            }
        }
    }
}
