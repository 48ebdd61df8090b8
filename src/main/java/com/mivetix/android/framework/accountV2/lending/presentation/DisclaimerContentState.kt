/*
 * Each call creates a new Compose MutableState that starts as an empty DisclaimerItem list, so
 * separate callers get separate holders.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem

internal object DisclaimerContentState : () -> MutableState<List<DisclaimerItem>> {
    override fun invoke(): MutableState<List<DisclaimerItem>> =
        mutableStateOf(emptyList())
}
