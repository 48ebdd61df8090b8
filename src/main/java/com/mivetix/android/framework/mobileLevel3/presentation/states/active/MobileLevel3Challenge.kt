package com.mivetix.android.framework.mobileLevel3.presentation.states.active

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Confirm label for the challenge action row, in body-regular type.
 */
private val BottomSheetChallengeActionsConfirm: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.sq_confirm),
        style = SQTheme.typography.bodyRegular
    )
}

/**
 * Cancel label, in the same body-regular style as Confirm so both actions match.
 */
private val BottomSheetChallengeActionsCancel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.sq_cancel),
        style = SQTheme.typography.bodyRegular
    )
}
