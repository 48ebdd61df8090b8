/*
 * Gives the text of an update-interval item by reading its string resource within composition.
 */
package com.mivetix.android.widget.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.widget.presentation.model.QuotesWidgetUpdateIntervalItem

@Composable
internal fun intervalLabel(it: QuotesWidgetUpdateIntervalItem) =
	stringResource(it.labelRes)
