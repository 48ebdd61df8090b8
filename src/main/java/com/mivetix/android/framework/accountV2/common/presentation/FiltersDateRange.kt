/*
 * Shows labelText as a filter button. A tap opens the date range picker, preset to initialRange,
 * through the fragment manager from the current composition, and passes the chosen from and to
 * values on to onDateRangeChange.
 */
package com.mivetix.android.framework.accountV2.common.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.extensions.showDatePicker
import com.mivetix.android.framework.common.ui.FilterDisplayButton
import com.mivetix.android.framework.common.ui.LocalFragmentManager

/**
 * Shows the chosen period; a tap opens the date range picker on that period.
 */
@Composable
fun FiltersDateRange(
    modifier: Modifier = Modifier,
    initialRange: Pair<Long, Long>,
    labelText: String,
    onDateRangeChange: (from: Long, to: Long) -> Unit,
) {
    // Read here during composition, because a CompositionLocal's current value can't be read
    // inside the non-composable onClick lambda.
    val fragmentManager = LocalFragmentManager.current
    FilterDisplayButton(
        modifier = modifier,
        onClick = { fragmentManager.showDatePicker(initialRange) { from, to -> onDateRangeChange(from, to) } },
        selectedValue = labelText,
    )
}
