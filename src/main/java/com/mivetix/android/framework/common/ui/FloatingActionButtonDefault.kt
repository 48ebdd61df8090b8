/*
 * Adds a helper on FloatingActionButtonDefaults that gives an elevation of zero for the default,
 * pressed, hovered and focused states.
 */
package com.mivetix.android.framework.common.ui

import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun FloatingActionButtonDefaults.noElevation(): FloatingActionButtonElevation =
    elevation(0.dp, 0.dp, 0.dp, 0.dp)
