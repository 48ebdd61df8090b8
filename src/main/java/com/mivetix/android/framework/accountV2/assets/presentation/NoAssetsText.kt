/*
 * Shows a centered caption telling the user there are no assets.
 */
package com.mivetix.android.framework.accountV2.assets.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * A composable lambda value, so it can be handed straight to a content slot; fillMaxWidth is
 * needed for TextAlign.Center to center across the full row.
 */
internal val NoAssetsText: @Composable () -> Unit = {
  Text(
    text = stringResource(R.string.sq_account_no_assets),
    modifier = Modifier.padding(SQTheme.spacings.baseline).fillMaxWidth(),
    textAlign = TextAlign.Center,
    style = SQTheme.typography.captionRegular,
  )
}
