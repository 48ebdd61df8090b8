/*
 * Builds composable content that shows the full quote's last time as caption text, constrained
 * inside a given ConstraintLayout scope to sit after the name reference.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.Spacings
import com.mivetix.android.framework.trading.mask.presentation.model.TradingMaskFullquoteItem

/**
 * The scope is passed in explicitly because constrainAs is only available inside a
 * ConstraintLayoutScope. The returned lambda should run within that layout, which owns
 * lastDateTimeRef and nameRef.
 */
private fun quoteHeaderLastTimeText(
    fullquote: TradingMaskFullquoteItem,
    scope: ConstraintLayoutScope,
    lastDateTimeRef: ConstrainedLayoutReference,
    nameRef: ConstrainedLayoutReference,
    spacing: Spacings,
): @Composable () -> Unit = {
    Text(
        text = fullquote.lastTime,
        modifier = with(scope) {
            Modifier.constrainAs(lastDateTimeRef) {
                // Linking baselines instead of tops keeps the smaller caption text on the same
                // text line as the name.
                baseline.linkTo(nameRef.baseline)
                start.linkTo(
                  anchor = nameRef.end,
                  margin = spacing.small
                )
            }
        },
        style = SQTheme.typography.captionRegular
    )
}
