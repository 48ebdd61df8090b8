/*
 * Each invocation returns a fresh MutableState<Boolean> starting at false, usable as a remember
 * initializer.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ShowDisplayFilterState : () -> MutableState<Boolean> {
  override fun invoke() = mutableStateOf(false)
}
