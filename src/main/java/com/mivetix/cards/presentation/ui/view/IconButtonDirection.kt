package com.mivetix.cards.presentation.ui.view

/**
 * Where the icon of an SQIconButton sits relative to the text.
 */
enum class IconButtonDirection {
    START,
    CENTER,
    END,
}
