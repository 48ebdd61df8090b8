/*
 * Supplies a zero elevation for app bars through the AppBarDefaults receiver.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.AppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AppBarDefaults.noElevation(): Dp = 0.dp
