package com.mivetix.android.framework.mobileLevel3.presentation.states.active

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * A single caption-styled label with the activated-chip text; this row holds no confirm or cancel
 * action.
 */
private val BottomSheetNoChallengeActions: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.sq_l3_activated_chip),
        style = SQTheme.typography.captionRegular
    )
}
