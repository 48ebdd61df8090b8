/*
 * Renders the clear label as unstyled Text, callable only within a RowScope such as a Row.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

@Composable
internal fun RowScope.ClearSearchHistory() {
    Text(
        text = stringResource(id = R.string.sq_clear),
    )
}
