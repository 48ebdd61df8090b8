/*
 * Writes the picked landscape list type into the shared state, so composables reading that state
 * recompose with the new type.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

internal class AssetsLandscapeTitleClickLambda(
    private val landscapeViewState: MutableState<LandscapeQuoteListTypeItem>,
) : (LandscapeQuoteListTypeItem) -> Unit {
    override fun invoke(it: LandscapeQuoteListTypeItem) {
        landscapeViewState.value = it
    }
}
