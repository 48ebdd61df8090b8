/*
 * Renders a full-screen beneficiary picker with a header, a search field, a section title and a
 * list area that fills the remaining height. The composable holds no data of its own: the caller
 * passes the loading and searching flags, the items and the current search text, and gets the back
 * press and each text change back through callbacks. The list area shows one of three states,
 * checked in order: placeholder shimmer rows while loading, an empty view when there are no items,
 * otherwise one row per item. A row click runs that item's own selection callback, and isSearching
 * only drives the refresh spinner.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarylist.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.model.BeneficiaryListItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryItem
import com.mivetix.payments.presentation.ui.view.BeneficiaryRow
import com.mivetix.payments.presentation.ui.view.BeneficiaryShimmerRow
import com.mivetix.payments.presentation.ui.view.SearchTextField

/**
 * Every parameter has a default, so the screen can be called with no arguments and then shows an
 * empty, idle list.
 */
@Composable
fun BeneficiaryListScreen(
    isLoading: Boolean = false,
    isSearching: Boolean = false,
    items: List<BeneficiaryListItem> = emptyList(),
    searchText: String = "",
    onBackPressed: () -> Unit = {},
    onSearch: (String) -> Unit = {}
) {
    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // search field is the same one the effect below asks for focus.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // With Unit as key, the effect runs once when the screen enters composition, and isLoading is
    // read only at that moment. If the screen first appears while loading, focus is not requested
    // later when loading ends.
    LaunchedEffect(Unit) {
        if (!isLoading) {
            focusRequester.requestFocus()
        }
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.payments_background))
        ) {
            // Header
            Row {
                // This will balance the header render so the title is properly positioned along the horizontal axis
                Box(modifier = Modifier.weight(0.5f)) { }

                // The title's weight of 1 sits between two boxes weighted 0.5, so it gets half the
                // row and stays centred. In a 400dp row the split is 100, 200 and 100dp, whatever
                // the close icon's width.
                Text(
                    text = stringResource(id = R.string.payments_beneficiary_selection_title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 19.dp),
                    style = MaterialTheme.typography.h6.copy(
                        color = colorResource(R.color.payments_core_01)
                    ),
                    textAlign = TextAlign.Center
                )

                // CenterEnd pins the close icon to the right edge of its quarter of the row, while
                // the empty box on the left keeps the title balanced.
                Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.CenterEnd) {
                    // Because padding comes before clickable, the 16dp margin surrounds the
                    // clickable area rather than enlarging it.
                    Icon(
                        painter = painterResource(id = R.drawable.payments_close),
                        contentDescription = stringResource(id = R.string.payments_content_description_close),
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable { onBackPressed() },
                        tint = colorResource(id = R.color.payments_core_01)
                    )
                }
            }
            // Search filter
            SearchTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .focusRequester(focusRequester),
                value = searchText,
                hint = stringResource(id = R.string.payments_beneficiary_selection_hint),
                onValueChange = onSearch,
                onDone = { keyboardController?.hide() }
            )
            // Section header
            Spacer(modifier = Modifier.height(16.dp))
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp)) {
                Text(
                    text = stringResource(id = R.string.payments_beneficiary_selection_recents_title),
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(R.color.payments_core_01)
                    )
                )
            }

            // weight(1f) gives this area all the column height left after the header, search field
            // and section title. A new SwipeRefreshState is built from isSearching on each
            // recomposition, so the spinner follows that flag. With swipeEnabled false and an
            // empty onRefresh, the user cannot start a refresh, so the component works only as a
            // progress indicator.
            SwipeRefresh(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                state = SwipeRefreshState(isSearching),
                onRefresh = { },
                swipeEnabled = false,
            ) {
                // The shimmer list and the real list share one modifier, spacing and padding, so
                // the placeholders sit where the real rows will appear.
                val listModifier = Modifier.fillMaxSize()
                val verticalArrangement = Arrangement.spacedBy(8.dp)
                val contentPadding = PaddingValues(vertical=12.dp)
                // Loading is checked before emptiness, so an empty list shown while loading gets
                // shimmer rows and not the empty view.
                if(isLoading) {
                    LazyColumn(
                        modifier = listModifier,
                        contentPadding = contentPadding,
                        verticalArrangement = verticalArrangement
                    ) {
                        // The number of placeholders is fixed at 14 Unit entries and does not
                        // depend on the size of items.
                        items(
                            items = List(14) { Unit },
                        ) {
                            BeneficiaryShimmerRow()
                        }
                    }
                }
                else if(items.isEmpty()) {
                    // The empty view is reached only when loading is false and items has no
                    // entries.
                    BeneficiaryListEmptyView()
                }
                else {
                    LazyColumn(
                        modifier = listModifier,
                        contentPadding = contentPadding,
                        verticalArrangement = verticalArrangement
                    ) {
                        items(
                            items = items,
                        ) {
                            // Each row gets the callback stored in its own list item, so the code
                            // that builds the items decides what selecting a beneficiary does. The
                            // screen itself never learns which row was tapped.
                            BeneficiaryRow(
                                modifier = Modifier.fillMaxWidth(),
                                item = it.beneficiary,
                                onClick = it.onBeneficiarySelected
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun BeneficiaryListScreenPreview() {
    // Only items is passed; isLoading and isSearching stay false, so the preview shows the third
    // branch with five rows.
    BeneficiaryListScreen(
        items = listOf(
            BeneficiaryListItem(
                beneficiary = BeneficiaryItem(
                    iban = "CH12 3456 7890 1234 5678 9",
                    name = "Mister Example 1",
                    initials = "ME"
                ),
                onBeneficiarySelected = { }
            ),
            BeneficiaryListItem(
                beneficiary = BeneficiaryItem(
                    iban = "CH12 3456 7890 1234 5678 0",
                    name = "Mister Example 2",
                    initials = "ME"
                ),
                onBeneficiarySelected = { }
            ),
            BeneficiaryListItem(
                beneficiary = BeneficiaryItem(
                    iban = "CH12 3456 7890 1234 5678 1",
                    name = "Mister Example 3",
                    initials = "ME"
                ),
                onBeneficiarySelected = { }
            ),
            BeneficiaryListItem(
                beneficiary = BeneficiaryItem(
                    iban = "CH12 3456 7890 1234 5678 2",
                    name = "Mister Example 4",
                    initials = "ME"
                ),
                onBeneficiarySelected = { }
            ),
            BeneficiaryListItem(
                beneficiary = BeneficiaryItem(
                    iban = "CH12 3456 7890 1234 5678 3",
                    name = "Mister Example 5",
                    initials = "ME"
                ),
                onBeneficiarySelected = { }
            )
        )
    )
}
