/*
 * Creates the state that holds the landscape list type, starting at TABLE. Each call returns a
 * fresh state, so a selection lasts only as long as the caller keeps the same instance.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

internal object AssetsLandscapeViewStateInitializer : () -> MutableState<LandscapeQuoteListTypeItem> {
    override fun invoke(): MutableState<LandscapeQuoteListTypeItem> {
        return mutableStateOf(LandscapeQuoteListTypeItem.TABLE)
    }
}
