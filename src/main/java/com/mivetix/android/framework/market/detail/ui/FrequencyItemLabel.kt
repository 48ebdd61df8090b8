/*
 * Resolves a frequency item's labelRes string; FrequenciesSettingsItems uses it as the dropdown
 * text mapper.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.chartsV2.settings.presentation.model.ChartFrequencyItem

/**
 * Must run in composition because stringResource reads current resources.
 */
internal val FrequencyItemLabel: @Composable (ChartFrequencyItem) -> String = { stringResource(it.labelRes) }
