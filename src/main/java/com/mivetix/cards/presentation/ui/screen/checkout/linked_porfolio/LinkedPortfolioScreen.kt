package com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.mivetix.cards.presentation.ui.theme.SQTheme

/**
 * Headline title in core02; the same colour is passed directly and in the style, so both agree.
 */
private val lambda1: @Composable (String) -> Unit = { title ->
  Text(
    text = title,
    color = SQTheme.colors.core02,
    style = SQTheme.typography.headlineRegular.copy(color = SQTheme.colors.core02)
  )
}
