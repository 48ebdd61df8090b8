/*
 * Each invocation creates a new exception state that starts at null. Callers do not share one
 * instance.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AccountOrderConfirmDeletionExceptionState: () -> MutableState<Exception?> by { mutableStateOf(null) }
