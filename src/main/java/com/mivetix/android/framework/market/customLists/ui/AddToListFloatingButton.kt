/*
 * Builds the floating action button for adding a quote. A click runs onAddClick with the bound
 * view model through AddToListClick, and the button shows AddQuoteIcon for the list type.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel

/**
 * This is declared on AnimatedVisibilityScope, so it can only be called inside AnimatedVisibility
 * content. The scope is not otherwise used here.
 */
@Composable
internal fun AnimatedVisibilityScope.AddToListFloatingButton(
    onAddClick: (QuotesListViewModel) -> Unit,
    quotesListViewModel: QuotesListViewModel,
    listType: CustomListTypeEntity
) = FloatingActionButton(
    onClick = AddToListClick(onAddClick, quotesListViewModel),
    modifier = Modifier.height(SQTheme.dimensions.floatingActionButtonHeight),
    backgroundColor = SQTheme.colors.core02,
    contentColor = SQTheme.colors.core08,
    content = { AddQuoteIcon(listType) }
)
