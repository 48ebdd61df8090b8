/*
 * Creates a new Compose mutable Boolean state, initially false.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.runtime.mutableStateOf

private object ShowChartStateFactory {

    operator fun invoke() = mutableStateOf(false)
}
