/*
 * Each call returns a new message state starting at null. The cast makes the state's type nullable
 * String.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AccountOrderConfirmDeletionMessageState: () -> MutableState<String?> by { mutableStateOf(null as String?) }
