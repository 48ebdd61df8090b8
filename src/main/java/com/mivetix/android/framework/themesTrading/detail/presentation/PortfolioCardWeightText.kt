/*
 * Renders a weight caption by formatting the sq_weight string resource with the given weight
 * string. It applies the caller's modifier, the theme's core03 color and caption typography.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

private class PortfolioCardWeightText(
    private val weight: String
) {

    @Composable
    fun Content(modifier: Modifier) {
        Text(
            text = stringResource(R.string.sq_weight, weight),
            modifier = modifier,
            color = SQTheme.colors.core03,
            style = SQTheme.typography.captionRegular
        )
    }
}
