package com.mivetix.payments.presentation.extension

import androidx.compose.ui.Modifier

/**
 * Adds the modifier built by block only when condition holds.
 */
internal fun Modifier.conditional(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) then(block(Modifier)) else this
