/*
 * Creates the observable state for the landscape list type, starting on the table view.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

internal object InitialLandscapeViewState {
    /**
     * Each call builds a new state object, because nothing is cached here.
     */
    operator fun invoke(): MutableState<LandscapeQuoteListTypeItem> {
        return mutableStateOf(LandscapeQuoteListTypeItem.TABLE)
    }
}
