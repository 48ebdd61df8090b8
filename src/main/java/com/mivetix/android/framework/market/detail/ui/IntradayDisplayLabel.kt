/*
 * Turns an intraday display item into text by resolving its labelRes string resource.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.chartsV2.settings.presentation.model.IntradayDisplayItem

/**
 * Composable, so it only runs inside composition.
 */
internal val IntradayDisplayLabel: @Composable  (IntradayDisplayItem) -> String = { stringResource(it.labelRes) }
