/*
 * Renders an ActionButton with the filter label and icon resources, passing the click handler
 * through unchanged.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.R

@Composable
fun FilterButton(onClick: () -> Unit) {
    ActionButton(
        labelRes = R.string.sq_filter,
        iconRes = R.drawable.sq_ic_filter,
        onClick = onClick,
    )
}
