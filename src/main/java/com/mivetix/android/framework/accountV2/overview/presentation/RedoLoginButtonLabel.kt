package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Label of the button that logs in again after a corrupted login.
 */
internal val RedoLoginButtonLabel: @Composable RowScope.() -> Unit = {
  Text(
      text = stringResource(R.string.sq_account_redo_login),
      color = MaterialTheme.colors.background,
      style = SQTheme.typography.calloutMedium
  )
}
