/*
 * Renders a full-screen currency picker with a header holding a centred title and a close icon, a
 * search field, and a list area. The list area shows shimmer placeholders while loading, an empty
 * view when there are no items, or selectable rows otherwise. The screen keeps no state of its own
 * except the remembered scroll position. Data comes in through parameters and user actions go back
 * out through the callbacks: typing goes to onSearch and a row tap goes to setSelectedCode.
 */
package com.mivetix.payments.presentation.ui.screen.currency.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.currency.model.CurrencyListItem
import com.mivetix.payments.presentation.ui.view.SearchTextField
import com.mivetix.payments.presentation.ui.view.SelectableCountryRow
import com.mivetix.payments.presentation.ui.view.SelectableCountryShimmerRow

/**
 * Every parameter has a default, so the empty preview can call it with no arguments; the caller
 * owns the search text and selection and must pass updated values back in to see changes.
 */
@Composable
fun CurrencyListScreen(
    isLoading: Boolean = false,
    items: List<CurrencyListItem> = listOf(),
    searchText: String = "",
    onBackPressed: () -> Unit = {},
    onSearch: (String) -> Unit = {},
    setSelectedCode: (String) -> Unit = {},
) {
    // The controller is nullable, which is why onDone calls hide() through a safe call and does
    // nothing when none is available.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Calculate selected item index
    val selectedIndex = items.indexOfFirst { it.isSelected }

    // Create LazyListState with initial scroll position
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = if (selectedIndex >= 0) selectedIndex else 0
    )

    // The list state is remembered before the loading branch, but its initial index is read only
    // when it is first remembered, so a selection that changes later does not move the list.
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.payments_background))
        ) {
            // The weights 0.5, 1 and 0.5 split the row width 1:2:1, so on a 360dp row the title
            // gets the middle 180dp. The empty left box balances the icon box so the title stays
            // centred.
            Row {
                Box(
                    modifier = Modifier.weight(0.5f)
                )
                Text(
                    text = stringResource(
                        id = R.string.payments_currency_selection_title
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 19.dp),
                    style = MaterialTheme.typography.h6.copy(
                        color = colorResource(R.color.payments_core_01)
                    ),
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier.weight(0.5f),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // Because padding comes before clickable, only the icon itself reacts to taps;
                    // the 16dp around it does not.
                    Icon(
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable { onBackPressed() },
                        painter = painterResource(id = R.drawable.payments_close),
                        contentDescription = stringResource(
                            id = R.string.payments_content_description_close
                        ),
                        tint = colorResource(R.color.payments_core_01),
                    )
                }
            }
            // Each keystroke is forwarded unchanged to onSearch. The field is disabled while
            // loading, so the query cannot change under the placeholder list.
            SearchTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 12.dp
                    ),
                value = searchText,
                enabled = !isLoading,
                hint = stringResource(id = R.string.payments_currency_search_hint),
                onValueChange = onSearch,
                onDone = { keyboardController?.hide() }
            )

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            // The weight gives this box all the height left between the search field and the
            // bottom spacer, so the list scrolls inside it and does not push the spacer off
            // screen.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                        horizontal = 12.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                if (isLoading) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(1.dp)
                    ) {
                        // List(14) {} holds fourteen Unit values and is used only as a count,
                        // giving fourteen placeholder rows.
                        items(List(14) {}) {
                            SelectableCountryShimmerRow()
                        }
                    }
                } else if (items.isEmpty()) {
                    // Clearing the query through onSearch("") lets a search with no matches be
                    // reset from the empty view.
                    CurrencyListEmptyView {
                        onSearch("")
                    }
                } else {
                    // Only this branch receives listState, so the scroll position set from
                    // selectedIndex applies only to the real rows.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize(),
                        state = listState,
                        verticalArrangement = Arrangement.spacedBy(1.dp)
                    ) {
                        // isFirst and isLast come from the index: with three items, index 0 is
                        // first and index 2 is last, and a single item is both. On a tap, the
                        // item's own clickEvent runs before setSelectedCode receives its code.
                        itemsIndexed(items) { index, countryListItem ->
                            SelectableCountryRow(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                flagCode = countryListItem.flagCode,
                                label = countryListItem.label,
                                isFirst = index == 0,
                                isLast = index == items.size - 1,
                                isSelected = countryListItem.isSelected,
                                clickEvent = {
                                    countryListItem.clickEvent()
                                    setSelectedCode(countryListItem.code)
                                },
                            )
                        }
                    }
                }
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
        }
    }

}

/**
 * The middle entry is selected, so selectedIndex is 1 and the list opens scrolled to that row.
 */
@Preview
@Composable
private fun CurrencyListScreenPreview() {
    CurrencyListScreen(
        items = listOf(
            CurrencyListItem(
                isSelected = false,
                flagCode = "CHF",
                code = "CH",
                label = "Franks",
                clickEvent = {},
            ),
            CurrencyListItem(
                isSelected = true,
                flagCode = "CHF",
                code = "CH",
                label = "Franks",
                clickEvent = {},
            ),
            CurrencyListItem(
                isSelected = false,
                flagCode = "CHF",
                code = "CH",
                label = "Franks",
                clickEvent = {},
            )
        )
    )
}

@Preview
@Composable
private fun EmptyCurrencyListScreenPreview() {
    // With all defaults, isLoading is false and items is empty, so this preview shows the empty
    // view.
    CurrencyListScreen()
}
