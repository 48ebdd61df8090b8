/*
 * Draws the text inside the section header's edit button, picked from the shared edit-mode flag.
 */
package com.mivetix.android.framework.market.alerts.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

internal class AlertListEditButtonLabel(
    private val isInEditMode: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading the state's value during composition makes this label recompose whenever the
        // toggle flips it: true shows done, false shows edit.
        Text(
            text = stringResource(if (isInEditMode.value) R.string.sq_done else R.string.sq_edit),
            style = SQTheme.typography.bodyRegular
        )
    }
}
