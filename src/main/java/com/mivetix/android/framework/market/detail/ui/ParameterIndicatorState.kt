/*
 * Creates a new holder, initially null, for the indicator that owns the edited parameter.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorItem

internal val ParameterIndicatorState: () -> MutableState<ChartIndicatorItem?> = { mutableStateOf(null) }
