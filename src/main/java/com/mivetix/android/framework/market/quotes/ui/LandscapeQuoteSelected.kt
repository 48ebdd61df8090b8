/*
 * A function object that records the chosen landscape list type by writing it into a shared
 * mutable state.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.runtime.MutableState

import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

internal class LandscapeQuoteSelected(
    private val landscapeViewState: MutableState<LandscapeQuoteListTypeItem>
) : (LandscapeQuoteListTypeItem) -> Unit {
    override fun invoke(type: LandscapeQuoteListTypeItem) {
        // Composables that read this state recompose with the new type.
        landscapeViewState.value = type
    }
}
