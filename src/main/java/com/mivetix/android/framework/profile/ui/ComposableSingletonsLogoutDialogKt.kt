/*
 * Keeps one shared composable lambda that shows the localized logout string as text, for use as
 * content inside a row scope such as a button.
 */
package com.mivetix.android.framework.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

object ComposableSingletonsLogoutDialogKt {
  internal val LogoutLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.sq_logout),
    )
  }
}
