/*
 * Creates a new holder, initially null, for the indicator parameter being edited.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartIndicatorParameterItem

/**
 * This is not remembered, so calls need remember to survive recomposition.
 */
internal val ParameterInEditionState: () -> MutableState<ChartIndicatorParameterItem?> = { mutableStateOf(null) }
