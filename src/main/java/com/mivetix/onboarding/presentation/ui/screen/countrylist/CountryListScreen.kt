/*
 * Shows a searchable list of countries inside an onboarding surface, with a header, an error slot
 * and a loading indicator. The search text is kept locally, and each edit is passed to the caller
 * through onSearchChanged. The caller supplies the rows through data, so any filtering happens
 * there. When an initial code matches a row, the list scrolls to it, and the search field can take
 * focus once loading has finished.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView


/**
 * Row clicks reach onItemSelected only when selectable is true, and a null data is drawn as an
 * empty list.
 */
@Composable
fun CountryListScreen(
    data: CountryListData? = CountryListData.createEmptyData(),
    errorData: ErrorData? = null,
    initialSelectedCode: String = "",
    description: String? = null,
    placeholder: String? = null,
    selectable: Boolean = false,
    searchFocus: Boolean = false,
    onItemSelected: ((code: String) -> Unit)? = null,
    onSearchChanged: (String) -> Unit
) {
    // Attached to the search field below, so that the focus effect can move focus into it.
    val searchFocusRequester = remember { FocusRequester() }
    val isLoading = data?.contentState.isLoading()
    // The text survives recomposition but not removal of the screen, and it starts empty even if
    // the caller's filter does not.
    var searchText by remember {
        mutableStateOf("")
    }

    // A null data falls back to a new empty list, so the rest of the code never has to check for
    // null rows.
    val supportedCountries = data?.supportedCountries ?: mutableListOf()
    // Kept here rather than left to LazyColumn so that the scroll effect further down can drive
    // it.
    val listState = rememberLazyListState()

    // The effect exists only while loading is false. If loading comes back and then ends again,
    // the effect re-enters composition and asks for focus again.
    if (searchFocus && !isLoading) {
        // The Unit key makes focus be requested once each time the effect enters composition, not
        // on every recomposition.
        DisposableEffect(Unit) {
            searchFocusRequester.requestFocus()
            onDispose {}
        }
    }
    OnboardingSurface(
        headerBar = {
            Text(
                text = stringResource(id = R.string.onboarding_country_list_title),
                style = MaterialTheme.typography.h6
            )
        },
        errorView = {
            ErrorView(data = errorData)
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (description != null) {
                    Text(
                        text = description,
                        modifier = Modifier.padding(
                            start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp
                        ),
                        style = MaterialTheme.typography.body1
                    )
                }
                // The caller's placeholder, when given, replaces the default search label.
                val searchContentDescription =
                    placeholder ?: stringResource(R.string.onboarding_content_description_search)
                // The local state is updated before the callback, so the field shows the new text
                // even if the caller ignores the change.
                TextField(
                    value = searchText,
                    onValueChange = {
                        searchText = it
                        onSearchChanged(searchText)
                    },
                    modifier = Modifier
                        .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                        .fillMaxWidth()
                        .focusRequester(searchFocusRequester),
                    label = { Text(searchContentDescription, maxLines = 1) },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = null
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = colorResource(R.color.onboarding_overlay_background)
                    )
                )

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    contentPadding = PaddingValues(vertical = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    state = listState
                ) {
                    // Rows are looked up by index, so the list must not change size between
                    // counting the rows and reading them.
                    items(supportedCountries.size) {
                        // Passing null instead of the handler makes a row unclickable whenever
                        // selectable is false.
                        CountryListItemScreen(
                            supportedCountries[it],
                            initialSelectedCode,
                            if (selectable) onItemSelected else null
                        )
                    }
                }
                // Scroll to the initially selected country, if it is in the list
                if (initialSelectedCode.isNotBlank() && supportedCountries.isNotEmpty()) {
                    // Only the first row whose code equals the initial code is used. For codes DE,
                    // FR and IT with "FR", the match is FR and the scroll target is index 1.
                    val item = supportedCountries.firstOrNull { it.code == initialSelectedCode }
                    if (item != null) {
                        // The effect is keyed on the code, so the animated scroll runs once when
                        // the selected country appears rather than on every recomposition.
                        LaunchedEffect(initialSelectedCode) {
                            // indexOf returns the position of the first equal element, and that
                            // element is the match found above, so the index can never be -1.
                            listState.animateScrollToItem(supportedCountries.indexOf(item))
                        }
                    }
                }
            }
            if (data?.contentState.isLoading()) {
                // The indicator is added after the column, which stays composed while data is
                // loading.
                LoadingView()
            }
        })
}
