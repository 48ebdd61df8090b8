/*
 * Renders a pull-to-refresh list of contracts inside OnboardingSurface, with a header bar holding
 * a back button and an error slot that shows ErrorView for the given errorData. Everything shown
 * comes from one nullable ContractListData: its contracts fill the list, its contentState drives
 * the refresh indicator and gates row and link taps, and its isTermsAndConditionsLoading flag adds
 * a half-transparent loading view. User actions go out only through the callback parameters, so
 * the caller owns all state changes and refreshes. Three previews render the filled, loading and
 * empty cases.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.LoadingView
import com.mivetix.onboarding.presentation.ui.view.OnboardingPullRefresh
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.contract.ContractItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Used as a dp value, so every contract row is at least 90.dp tall even when its content is
 * shorter.
 */
private const val ACTION_ITEM_MIN_HEIGHT = 90
private const val LOADING_ITEMS_COUNT = 5

/**
 * Every callback defaults to a no-op, so previews can pass only data; with null data the screen
 * still draws the header and an empty list.
 */
@Composable
internal fun ContractListScreen(
    data: ContractListData?,
    errorData: ErrorData? = null,
    onItemSelected: (ContractItem) -> Unit = {},
    onBack: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onTermsAndConditionsClick: (url: String) -> Unit = {},
) {
    // The refresh indicator is driven by the result of isLoading() on data?.contentState, and
    // pulling calls onRefresh whatever that state is.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_contract_header_title),
                navigationIcon = {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // clickable comes before padding, so the whole filled area takes the tap
                        // and only the drawn icon is inset by 10.dp.
                        ImageContent(
                            icon = ImageVector.vectorResource(id = R.drawable.onboarding_previous),
                            iconDescription = stringResource(id = R.string.onboarding_back),
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    // Unlike row and link taps, back is not gated on contentState
                                    // and fires in every state, including null data.
                                    onBack()
                                }
                                .padding(all = 10.dp),
                        )
                    }
                },
            )
        },
        errorView = { ErrorView(errorData) },
        pullRefresh = OnboardingPullRefresh(data?.contentState.isLoading(), onRefresh),
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows sit 12.dp in from each side, with 32.dp before the first and after the last
                // row, and 16.dp between rows.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    contentPadding = PaddingValues(
                        vertical = 32.dp,
                    ),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // With null data the list is empty. Keys come from each item's documentId, so ids
                    // must be unique within the list, since LazyColumn rejects duplicate keys.
                    items(
                        items = data?.contracts ?: emptyList(),
                        key = {
                            it.documentId
                        },
                    ) {
                        // Since the item list is empty when data is null, a row is only composed
                        // with non-null data. The label is fetched again for each row on every
                        // recomposition.
                        ContractRow(
                            contract = it,
                            modifier = Modifier
                                .defaultMinSize(minHeight = ACTION_ITEM_MIN_HEIGHT.dp),
                            termsAndConditionsLabel = data?.getTermsAndConditionLabel(),
                            onContractClick = {
                                when (data?.contentState) {
                                    // Row taps are dropped unless contentState is CONTENT, so
                                    // nothing fires while data is null or still loading.
                                    ContentState.CONTENT -> onItemSelected(it)
                                    else -> Unit
                                }
                            },
                            onTermsAndConditionsClick = { url ->
                                when (data?.contentState) {
                                    // Uses the same CONTENT gate as the row click, passing the
                                    // tapped link's URL.
                                    ContentState.CONTENT -> onTermsAndConditionsClick(url)
                                    else -> Unit
                                }
                            },
                        )
                    }
                }
            }
            if (data != null && data.isTermsAndConditionsLoading) {
                // Shown only when data is non-null and the flag is set, whatever contentState is,
                // so it can appear over an already loaded list while terms and conditions load.
                LoadingView(halfTransparent = true)
            }
        },
    )
}

/**
 * The filled case, with CONTENT state and the mock list.
 */
@OnboardingPreviews
@Composable
private fun Preview() {
    OnboardingTheme {
        // The callbacks keep their no-op defaults here, so taps that pass the CONTENT gate do
        // nothing.
        ContractListScreen(
            data = ContractListData(
                contracts = mockContractList,
                contentState = ContentState.CONTENT,
            ),
        )
    }
}

@OnboardingPreviews
@Composable
private fun PreviewLoading() {
    OnboardingTheme {
        // Only contentState is set. With LOADING, the refresh indicator follows isLoading(), and
        // row and link taps are ignored by the CONTENT gate.
        ContractListScreen(
            data = ContractListData(
                contentState = ContentState.LOADING,
            ),
        )
    }
}

@OnboardingPreviews
@Composable
private fun PreviewNoContract() {
    OnboardingTheme {
        // A CONTENT state with an empty list renders an empty LazyColumn, and this screen adds no
        // placeholder.
        ContractListScreen(
            data = ContractListData(
                contracts = emptyList(),
                contentState = ContentState.CONTENT,
            ),
        )
    }
}
