/*
 * Creates a new Compose state for the quote pending removal, starting null; RemoveQuoteAction
 * requires it non-null when invoked.
 */
package com.mivetix.android.framework.market.favorites.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

internal object QuoteToRemoveState : () -> MutableState<QuoteItem?> {
    override fun invoke(): MutableState<QuoteItem?> {
        return mutableStateOf(null)
    }
}
