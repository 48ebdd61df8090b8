package com.mivetix.cards.presentation.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icons used across the cards screens.
 */
data class SQIcons(
    val arrowBack: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    val arrowForward: ImageVector = Icons.AutoMirrored.Filled.ArrowForward,
    val arrowDropDown: ImageVector = Icons.Filled.ArrowDropDown,
    val check: ImageVector = Icons.Filled.Check,
    val close: ImageVector = Icons.Filled.Close,
    val keyboardArrowRight: ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
)
