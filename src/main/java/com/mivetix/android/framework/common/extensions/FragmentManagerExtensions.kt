package com.mivetix.android.framework.common.extensions

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker

private const val DATE_RANGE_PICKER_TAG = "date_range_picker"

/**
 * Shows a date range picker opened on [selection] (UTC milliseconds of the first and last day);
 * a confirmed range goes to [onDatesSelected].
 */
fun FragmentManager.showDatePicker(
    selection: Pair<Long, Long>,
    onDatesSelected: (startInstantUTC: Long, endInstantUTC: Long) -> Unit,
) {
    val picker = MaterialDatePicker.Builder.dateRangePicker()
        .setSelection(androidx.core.util.Pair(selection.first, selection.second))
        .build()
    picker.addOnPositiveButtonClickListener { range ->
        val start = range.first ?: return@addOnPositiveButtonClickListener
        val end = range.second ?: return@addOnPositiveButtonClickListener
        onDatesSelected(start, end)
    }
    picker.show(this, DATE_RANGE_PICKER_TAG)
}
