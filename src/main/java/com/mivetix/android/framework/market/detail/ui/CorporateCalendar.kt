/*
 * Shows a corporate calendar card for one stock, built from the view model's corporateCalendar
 * state. The public composable collects that state and draws nothing unless it holds entries.
 * Otherwise it lists each entry through the private row composable, with dividers between rows.
 * Tapping a row sends an insert intent to the device calendar with the entry's title filled in.
 * Each row's text color follows its event status, and rows marked INVALID ignore taps.
 */
package com.mivetix.android.framework.market.detail.ui

import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.detail.ui.model.CalendarEntryItem
import com.mivetix.android.framework.market.detail.ui.model.CalendarEntryItem.EventStatus
import com.mivetix.android.framework.quotesV2.companyDescription.presentation.CompanyDescriptionViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * When no model is passed in, Koin builds one with stockKey as its parameter, so the default model
 * is tied to that stock.
 */
@Composable
fun CorporateCalendar(
    stockKey: String,
    modifier: Modifier = Modifier,
    model: CompanyDescriptionViewModel = koinViewModel { parametersOf(stockKey) },
) {
    val modelState by model.corporateCalendar.collectAsState()
    // Any state other than Success gives an empty list, as does a Success with no data, so all of
    // these cases hide the card.
    val items = (modelState as? UiState.Success)?.data.orEmpty()
    if (items.isEmpty()) return // no data to display
    // The context is read here in composable scope because the click lambda below is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    Card(
        modifier = modifier.padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation(),
    ) {
        Column {
            Text(
                text = stringResource(id = R.string.sq_corporate_calendar),
                modifier = Modifier.padding(
                    start = SQTheme.spacings.baseline,
                    end = SQTheme.spacings.baseline,
                    top = SQTheme.spacings.baseline,
                    bottom = SQTheme.spacings.small,
                ),
                style = SQTheme.typography.footnoteRegular,
            )
            items.forEachIndexed { index, item ->
                CalendarEntry(
                    item = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = SQTheme.spacings.baseline,
                            vertical = SQTheme.spacings.small,
                        ),
                    onClick = { entry ->
                        // Offers to add the event to the device calendar
                        context.startActivity(
                            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                                .putExtra(CalendarContract.Events.TITLE, entry.title),
                        )
                    },
                )
                // Dividers go only between rows. For three items, indices 0 and 1 each add one
                // divider, and the last row has none.
                if (index < items.lastIndex) {
                    SQDivider()
                }
            }
        }
    }
}

@Composable
private fun CalendarEntry(
    item: CalendarEntryItem,
    modifier: Modifier = Modifier,
    onClick: (CalendarEntryItem) -> Unit,
) {
    // INVALID and PAST share the muted color; TODAY uses the theme's secondary color so the
    // current day's event stands out.
    val color = when (item.eventStatus) {
        EventStatus.INVALID, EventStatus.PAST -> SQTheme.colors.core03
        EventStatus.TODAY -> MaterialTheme.colors.secondary
        EventStatus.UPCOMING -> SQTheme.colors.core02
    }
    val enabled = item.eventStatus != EventStatus.INVALID

    // Keyed on both onClick and item, so the remembered lambda is rebuilt whenever either changes
    // and never calls a stale entry.
    val action = remember(onClick, item) { { onClick(item) } }
    // Neither Text sets a color, so both take this status color from LocalContentColor.
    CompositionLocalProvider(LocalContentColor provides color) {
        ConstraintLayout(
            modifier = Modifier
                .clickable(enabled = enabled, onClick = action)
                .then(modifier),
        ) {
            // The title is pinned to the start and the date to the end, and each is centered
            // vertically by linking to both parent top and bottom.
            val (title, date) = createRefs()
            Text(
                text = item.title,
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            )
            Text(
                text = item.date,
                modifier = Modifier.constrainAs(date) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            )
        }
    }
}
