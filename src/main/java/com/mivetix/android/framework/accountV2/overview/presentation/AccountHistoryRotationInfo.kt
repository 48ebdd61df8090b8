package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.RotationInfo

/**
 * Hint asking the user to rotate the device to see the account history.
 */
internal val AccountHistoryRotationInfo: @Composable AnimatedVisibilityScope.() -> Unit = {
  RotationInfo(stringResource(R.string.sq_rotate_device_account_history))
}
