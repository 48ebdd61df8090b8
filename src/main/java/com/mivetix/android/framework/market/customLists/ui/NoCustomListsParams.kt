/*
 * Builds Koin injection parameters holding the Favorites quotes list type as their single value.
 */
package com.mivetix.android.framework.market.customLists.ui

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import org.koin.core.parameter.parametersOf

internal fun noCustomListsParams() = parametersOf(QuotesListTypeItem.Favorites)
