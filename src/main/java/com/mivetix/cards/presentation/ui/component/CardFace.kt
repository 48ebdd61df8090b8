package com.mivetix.cards.presentation.ui.component

/**
 * Side of a card shown by SQFlipCardComponent.
 */
enum class CardFace(val angle: Float) {
    Front(0f),
    Back(180f),
}
