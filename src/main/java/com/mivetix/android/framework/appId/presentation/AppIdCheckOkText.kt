/*
 * Shows the localized sq_ok string as a Text; it can be called only inside a Row's RowScope.
 */
package com.mivetix.android.framework.appId.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

@Composable
internal fun RowScope.AppIdCheckOkText() {
    Text(text = stringResource(id = R.string.sq_ok))
}
