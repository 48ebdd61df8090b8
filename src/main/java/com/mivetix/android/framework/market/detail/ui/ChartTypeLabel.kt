/*
 * Turns a chart type item into display text by resolving its labelRes string resource.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartTypeItem

/**
 * Composable, so it only runs inside composition, where stringResource reads current resources.
 */
internal val ChartTypeLabel: @Composable (ChartTypeItem) -> String = { stringResource(it.labelRes) }
