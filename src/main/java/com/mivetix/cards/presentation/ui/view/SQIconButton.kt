/*
 * Pairs a drawable resource id with a position, which defaults to centered.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.annotation.DrawableRes

data class SQIconButton(
    @DrawableRes val iconId: Int,
    val position: IconButtonDirection = IconButtonDirection.CENTER
)
