/*
 * Renders one row of a lazy year list. Invoked with a LazyItemScope and an index, it looks up that
 * year in items, draws it as centered single-line text and makes the whole row clickable. The row
 * matching the stored date's year gets a medium-weight, brand-colored style, and every other year
 * uses plain h5 in the core color. Clicks are handled by YearClickAction, which receives the
 * callback, the date and this row's year.
 */
package com.mivetix.onboarding.presentation.ui.screen.datepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import org.threeten.bp.LocalDate

class YearSelectorItem(
    private val items: List<Int>,
    private val onItemSelected: (selectedDateIsoTimestamp: String) -> Unit,
    private val date: LocalDate
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) = itemScope.run {
        // The index has to lie within items, otherwise this lookup throws
        // IndexOutOfBoundsException.
        val year = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = YearClickAction(onItemSelected, date, year)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The currently selected year is shown in medium weight and brand color
            val style = if (year == date.year) {
                MaterialTheme.typography.h5.copy(
                    fontFamily = FontFamily(
                        Font(R.font.mivetix_ct_medium)
                    ),
                    fontWeight = FontWeight.Medium
                )
            } else {
                MaterialTheme.typography.h5
            }
            // This repeats the style test, so with a date of 2021-03-15 only the 2021 row is brand
            // colored.
            val color = if (year == date.year) {
                colorResource(id = R.color.mivetix_brand_00)
            } else {
                colorResource(id = R.color.mivetix_core_02)
            }
            // The text fills the row and centers itself, because the Row arranges its children
            // from the start.
            Text(
                text = "$year",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                color = color,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = style
            )
        }
    }
}
