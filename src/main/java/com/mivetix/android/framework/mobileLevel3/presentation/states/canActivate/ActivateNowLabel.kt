/*
 * Shows the activate-now label as a single Text, with its wording and color looked up from app
 * resources.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.states.canActivate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

@Composable
internal fun RowScope.ActivateNowLabel() {
    Text(
        text = stringResource(id = R.string.sq_l3_activate_now),
        color = colorResource(id = R.color.sq_core08)
    )
}
