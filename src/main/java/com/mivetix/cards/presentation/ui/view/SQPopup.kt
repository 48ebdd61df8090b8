/*
 * Shows caller content in a modal dialog inside SQAdaptiveBox, coloured with the theme container
 * by default; closing is left to the caller through onDismissRequest.
 */
package com.mivetix.cards.presentation.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.datepicker.SQAdaptiveBox

@Composable
fun SQPopup(
  modifier: Modifier = Modifier,
  onDismissRequest: () -> Unit,
  backgroundColor: Color = SQTheme.colors.container,
  content: @Composable BoxScope.() -> Unit
) {
  // Platform default width is off, so sizing comes from the modifier and content.
  Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
    SQAdaptiveBox(modifier = modifier, backgroundColor = backgroundColor, content = content)
  }
}
