/*
 * Parcelable settings for the date picker, with defaults that select today and disable weekends
 * and past dates.
 */
package com.mivetix.payments.presentation.ui.screen.datepicker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate

@Parcelize
data class DatePickerItem(
    val selectedDate: LocalDate = LocalDate.now(),
    val unavailableDates: List<LocalDate> = emptyList(),
    val disableWeekends: Boolean = true,
    val disablePastDates: Boolean = true,
    val disableFutureDates: Boolean = false,
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
