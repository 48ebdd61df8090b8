/*
 * Renders a country picker screen with a description and close button at the top, then a search
 * field, then one of three bodies: shimmer placeholder rows while loading, an empty view, or the
 * scrollable country list. Search text lives in local state, and each edit is forwarded to
 * onSearchChanged, so any filtering happens in the caller, which passes new data back in. Each row
 * is highlighted by comparing its code with initialSelectedCode. Taps reach onItemSelected only
 * when selectable is true. The list opens scrolled to the selected country, and when searchFocus
 * is set the field gets focus once loading ends.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.SearchTextField
import com.mivetix.onboarding.presentation.ui.view.SelectableCountryRow
import com.mivetix.onboarding.presentation.ui.view.SelectableCountryShimmerRow
import com.mivetix.onboarding.presentation.ui.view.countrylist.CountryItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Fixed number of placeholder rows drawn while loading, no matter how many countries arrive later.
 */
private const val SHIMMER_LOADING_ITEMS_COUNT = 14

@Composable
fun NewCountryListScreen(
    data: CountryListData?,
    errorData: ErrorData? = null,
    initialSelectedCode: String = "",
    description: String? = null,
    placeholder: String? = null,
    selectable: Boolean = false,
    searchFocus: Boolean = false,
    onSearchChanged: (String) -> Unit,
    onItemSelected: ((String) -> Unit)? = null,
    onBack: () -> Unit = { }
) {
    val focusRequester = remember { FocusRequester() }
    // This flag picks the body in the when block below and also holds back the focus request until
    // loading is over.
    val isLoading = data?.contentState.isLoading()
    var searchText by remember { mutableStateOf("") }
    // Null data falls back to an empty list, so when not loading it leads to the empty view
    // instead of a crash.
    val countryList = data?.supportedCountries ?: emptyList<CountryItem>().toMutableList()
    val keyboard = LocalSoftwareKeyboardController.current

    // Start the list scrolled to the initially selected country, if any
    val itemSelectedIndex = countryList.indexOfFirst { it.isSelected(initialSelectedCode) }
    // indexOfFirst returns -1 when no code matches, for example when initialSelectedCode is "" and
    // no item has an empty code. The value is clamped to 0, so the list starts at the top. Because
    // the state is remembered, this index only applies when the state is first created.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = itemSelectedIndex.coerceAtLeast(0))

    if (searchFocus && !isLoading) {
        // Keyed on Unit, the effect runs once each time this branch enters composition. Since it
        // sits inside the if, it fires when loading turns false, and fires again if searchFocus or
        // loading leave and return.
        DisposableEffect(Unit) {
            focusRequester.requestFocus()
            onDispose { }
        }
    }

    OnboardingSurface(
        headerBar = { },
        errorView = { ErrorView(errorData) },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.mivetix_background))
            ) {
                // Stacking both rows in a Box keeps the description centred across the full width
                // while the close button sits at the end on top of it.
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = description.orEmpty(),
                            modifier = Modifier.padding(horizontal = 48.dp, vertical = 16.dp),
                            style = MaterialTheme.typography.h6.copy(color = colorResource(id = R.color.mivetix_core_01))
                        )
                    }
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Calls onBack, which does nothing by default.
                        IconButton(
                            onClick = onBack,
                            content = { SquoteIcon(R.string.squote_icon_generic_Close) }
                        )
                    }
                }
                // The focusRequester modifier here is the target of the focus request above. On
                // Done the keyboard is hidden; the controller may be null, so the call is skipped
                // in that case.
                SearchTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp)
                        .focusRequester(focusRequester),
                    value = searchText,
                    hint = placeholder ?: stringResource(R.string.onboarding_content_description_search),
                    onValueChange = {
                        searchText = it
                        onSearchChanged(it)
                    },
                    onDone = { keyboard?.hide() }
                )
                Spacer(Modifier.height(16.dp))
                // weight(1f) gives this box the height left between the search field and the
                // bottom spacer, so the fillMaxSize lists inside are bounded.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    when {
                        // Loading is checked first, so while it lasts neither the empty view nor
                        // an outdated list is shown.
                        isLoading -> LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            items(SHIMMER_LOADING_ITEMS_COUNT) {
                                SelectableCountryShimmerRow()
                            }
                        }

                        // The button clears the local text and reports "" to the caller, so the
                        // caller can supply an unfiltered list.
                        countryList.isEmpty() -> NewCountryListEmptyView(onButtonClick = {
                            searchText = ""
                            onSearchChanged(searchText)
                        })

                        else -> LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState,
                            verticalArrangement = Arrangement.spacedBy(1.dp)
                        ) {
                            // isFirst and isLast come from the index: with three items, index 0 is
                            // first and index 2 is last. clickEvent does nothing when selectable
                            // is false or onItemSelected is null.
                            itemsIndexed(countryList) { index, item ->
                                SelectableCountryRow(
                                    flagCode = item.code,
                                    label = item.label,
                                    isSelected = item.isSelected(initialSelectedCode),
                                    clickEvent = { if (selectable) onItemSelected?.invoke(item.code) },
                                    isFirst = index == 0,
                                    isLast = index == countryList.lastIndex
                                )
                            }
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
        }
    )
}

/**
 * Exact string equality, so for example "uk" does not match "UK".
 */
private fun CountryItem.isSelected(selectedCode: String): Boolean = code == selectedCode

/**
 * Preview in the CONTENT state with three items that share the same code and label, passing only
 * the required search callback.
 */
@Preview
@Composable
private fun CountryListScreenPreview() =
    CountryListScreen(
        data = CountryListData(
            ContentState.CONTENT,
            listOf(
                CountryItem("UK", "Queensland"),
                CountryItem("UK", "Queensland"),
                CountryItem("UK", "Queensland")
            )
        ),
        onSearchChanged = { }
    )

/**
 * Preview of the empty case, built from CountryListData.createEmptyData().
 */
@Preview
@Composable
private fun EmptyCountryListScreenPreview() =
    CountryListScreen(
        data = CountryListData.createEmptyData(),
        onSearchChanged = { }
    )
