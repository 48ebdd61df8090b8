/*
 * Renders a button's inner content within a row scope as one text element whose string comes from
 * the given resource.
 */
package com.mivetix.android.framework.trading.mask.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

private class TradingMaskButtonContent(@StringRes private val labelRes: Int) {

    @Composable
    operator fun RowScope.invoke() {
        Text(text = stringResource(labelRes))
    }
}
