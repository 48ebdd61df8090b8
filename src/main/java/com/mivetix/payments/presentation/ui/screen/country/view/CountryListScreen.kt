/*
 * Renders a full-screen country picker with a centred title, a close icon, a search field and a
 * list area. The list area shows shimmer rows while loading, an empty view when there are no
 * items, and otherwise the country rows. The screen keeps no data of its own beyond the keyboard
 * controller and the remembered scroll state. The caller supplies the search text, loading flag
 * and items, and receives search changes, back presses and selected codes through the callbacks.
 */
package com.mivetix.payments.presentation.ui.screen.country.view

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
import com.mivetix.payments.presentation.ui.screen.country.model.CountryItem
import com.mivetix.payments.presentation.ui.view.SearchTextField
import com.mivetix.payments.presentation.ui.view.SelectableCountryRow
import com.mivetix.payments.presentation.ui.view.SelectableCountryShimmerRow

/**
 * Every parameter has a default, so a call with no arguments shows the empty view, because
 * isLoading is false and items is empty.
 */
@Composable
fun CountryListScreen(
    isLoading: Boolean = false,
    items: List<CountryItem> = listOf(),
    searchText: String = "",
    onBackPressed: () -> Unit = {},
    onSearch: (String) -> Unit = {},
    setSelectedCode: (String) -> Unit = {},
) {
    // The controller can be null, so the Done action hides the keyboard only when one is
    // available.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Start the list scrolled to the selected country, or the top if none is selected
    val lazyColumnState =
        rememberLazyListState(initialFirstVisibleItemIndex = items.indexOfFirst { it.isSelected }.coerceAtLeast(0))
        
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.payments_background))) {
            // The title has weight 1 and sits between two boxes of weight 0.5, so it stays centred
            // while the close icon sits at the right end.
            Row {
                Box(modifier = Modifier.weight(.5f))
                Text(
                    text = stringResource(R.string.payments_country_selection_title),
                    style = MaterialTheme.typography.h6.copy(color = colorResource(R.color.payments_core_01)),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 19.dp),
                    textAlign = TextAlign.Center
                )
                // Tapping the padded close icon only calls onBackPressed; closing the screen is
                // left to the caller.
                Box(modifier = Modifier.weight(.5f), contentAlignment = Alignment.CenterEnd) {
                    Icon(
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable { onBackPressed.invoke() },
                        painter = painterResource(R.drawable.payments_close),
                        contentDescription = stringResource(R.string.payments_content_description_close),
                        tint = colorResource(R.color.payments_core_01)
                    )
                }
            }
            // Input is disabled while loading, and every edit goes straight to onSearch, so the
            // caller must feed the new text back through searchText.
            SearchTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                value = searchText,
                enabled = !isLoading,
                hint = stringResource(R.string.payments_country_search_hint),
                onValueChange = onSearch,
                onDone = { softwareKeyboardController?.hide() }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // weight(1f) gives this box all the height left between the search field and the
            // bottom spacer.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 12.dp)) {
                // The remembered state is attached only to the loaded list, and its starting index
                // is read on the first composition. If the screen first appears while items is
                // empty, the list starts at index 0.
                if (isLoading)
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(1.dp)
                    ) {
                        // List(14) { } builds fourteen Unit entries only to draw a fixed number of
                        // placeholder rows.
                        items(List(14) { }) {
                            SelectableCountryShimmerRow()
                        }
                    }
                else if (items.isEmpty())
                    // The empty view's button clears the query by sending an empty string to
                    // onSearch.
                    CountryListEmptyView(
                        onButtonClick = {
                            onSearch.invoke("")
                        }
                    ) else
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = lazyColumnState,
                        verticalArrangement = Arrangement.spacedBy(1.dp)
                    ) {
                        // With a single item, index 0 is both first and last, so that row gets
                        // both flags. A tap runs the item's own clickEvent before reporting its
                        // code through setSelectedCode.
                        itemsIndexed(items) { index, item ->
                            SelectableCountryRow(
                                flagCode = item.code,
                                label = item.label,
                                isSelected = item.isSelected,
                                clickEvent = {
                                    item.clickEvent()
                                    setSelectedCode(item.code)
                                },
                                isFirst = index == 0,
                                isLast = index == items.size - 1
                            )
                        }
                    }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Preview
@Composable
private fun CountryListScreenPreview() {
    // The middle item is selected, so the list starts scrolled to index 1.
    CountryListScreen(
        items = listOf(
            CountryItem(false, "UK", "Queensland", {}),
            CountryItem(true, "UK", "Queensland", {}),
            CountryItem(false, "UK", "Queensland", {})
        )
    )
}

@Preview
@Composable
private fun EmptyCountryListScreenPreview() {
    // With all defaults, this preview shows the empty view.
    CountryListScreen()
}
