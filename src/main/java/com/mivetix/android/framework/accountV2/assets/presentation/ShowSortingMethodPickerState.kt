/*
 * A reusable factory lambda: every call yields a new MutableState<Boolean> initialized to false.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowSortingMethodPickerState : () -> MutableState<Boolean> {
  override fun invoke() = mutableStateOf(false)
}
