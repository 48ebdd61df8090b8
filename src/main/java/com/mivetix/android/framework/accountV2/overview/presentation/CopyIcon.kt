package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

/**
 * Copy icon tinted with the theme's secondary color.
 */
internal val CopyIcon: @Composable () -> Unit = {
  Icon(
      painterResource(R.drawable.sq_ic_copy),
      stringResource(R.string.sq_copy),
      tint = MaterialTheme.colors.secondary
  )
}
