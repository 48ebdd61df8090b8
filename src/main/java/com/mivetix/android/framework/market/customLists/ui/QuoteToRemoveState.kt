/*
 * Creates a new Compose state that holds a QuoteItem, initially null. Each invocation returns its
 * own independent state object.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

private object QuoteToRemoveState : () -> MutableState<QuoteItem?> {
    override fun invoke(): MutableState<QuoteItem?> = mutableStateOf(null)
}
