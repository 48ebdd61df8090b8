/*
 * Renders the pill content for when there are no custom lists, by passing the list type and the
 * custom lists view model to NoCustomLists.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.Composable

import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity

@Composable
private fun CustomListsPillEmptyContent(
    listType: CustomListTypeEntity,
    customListsViewModel: CustomListsViewModel
) = NoCustomLists(listType, customListsViewModel)
