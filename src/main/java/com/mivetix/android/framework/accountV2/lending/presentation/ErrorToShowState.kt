/*
 * Each call creates a new Compose MutableState for an optional Exception, starting at null.
 */
package com.mivetix.android.framework.accountV2.lending.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ErrorToShowState : () -> MutableState<Exception?> {
    override fun invoke(): MutableState<Exception?> =
        mutableStateOf(null)
}
