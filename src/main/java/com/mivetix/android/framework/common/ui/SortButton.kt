/*
 * Shows a sort action as an ActionButton with the sort label and icon, passing clicks straight
 * through.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.R

@Composable
fun SortButton(
    onClick: () -> Unit
) {
    ActionButton(labelRes = R.string.sq_sort, iconRes = R.drawable.sq_ic_sort, onClick = onClick)
}
