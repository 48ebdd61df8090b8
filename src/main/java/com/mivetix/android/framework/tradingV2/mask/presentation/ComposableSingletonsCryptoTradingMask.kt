/*
 * Holds two composable lambdas, created once and shared, for use as icon slots: an information
 * icon with a localized description, and a small spinner sized by theme dimensions for text
 * fields.
 */
package com.mivetix.android.framework.tradingV2.mask.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

/**
 * Icon whose content description comes from string resources, so accessibility services announce
 * it.
 */
@Suppress("unused")
internal val InfoIcon = androidx.compose.runtime.internal.composableLambdaInstance(-548113831, false) @Composable {
    Icon(
        painter = painterResource(R.drawable.sq_ic_info),
        contentDescription = stringResource(R.string.sq_information),
    )
}
internal val TextFieldLoadingIndicator = androidx.compose.runtime.internal.composableLambdaInstance(-115684798, false) @Composable {
    // Uses the current content colour rather than a fixed one, so the spinner follows the tint its
    // surrounding field provides.
    CircularProgressIndicator(
        modifier = Modifier.size(SQTheme.dimensions.textFieldLoadingIconSize),
        color = LocalContentColor.current,
        strokeWidth = SQTheme.dimensions.textFieldLoadingStrokeWidth,
    )
}
