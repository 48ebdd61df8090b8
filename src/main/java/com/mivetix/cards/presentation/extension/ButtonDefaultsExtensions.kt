/*
 * Gives Material buttons and floating action buttons zero dp elevation in each state they support,
 * so they draw with no shadow.
 */
package com.mivetix.cards.presentation.extension

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * A flat button in every state.
 */
@Composable
fun ButtonDefaults.noElevation(): ButtonElevation = elevation(
    defaultElevation = 0.dp,
    pressedElevation = 0.dp,
    disabledElevation = 0.dp,
    hoveredElevation = 0.dp,
    focusedElevation = 0.dp,
)

/**
 * Floating action button elevation has no disabled state, so only four values are set to zero.
 */
@Composable
fun FloatingActionButtonDefaults.noElevation(): FloatingActionButtonElevation = elevation(
    defaultElevation = 0.dp,
    pressedElevation = 0.dp,
    hoveredElevation = 0.dp,
    focusedElevation = 0.dp,
)
