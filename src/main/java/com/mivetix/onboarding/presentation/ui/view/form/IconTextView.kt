/*
 * Draws an onboarding form block with an icon above an optional text section, centred in one
 * column. The icon id is uppercased and matched to a SqPainter constant name, and an id with no
 * match draws no image instead of failing. The text section appears only when label or text has
 * non-whitespace content, and link taps go to openUrl. The previews cover each mix of filled and
 * empty label and text.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource

@Composable
public fun IconTextView(
  modifier: Modifier = Modifier,
  iconId: String,
  label: String = "",
  text: String = "",
  labelAlign: TextAlign = TextAlign.Center,
  openUrl: (String) -> Unit = {}
) {
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // valueOf throws IllegalArgumentException when no constant has that name; for example,
      // "share" becomes "SHARE", and a miss yields null.
      val sqPainter = try {
        SqPainter.valueOf(iconId.uppercase())
      } catch (e: IllegalArgumentException) {
        null
      }
      sqPainter?.let {
        Image(
          painter = sqPainterResource(sqPainter),
          contentDescription = stringResource(R.string.onboarding_content_description_icon_mivetix),
          modifier = Modifier.height(141.dp)
        )
      }
      // Whitespace-only strings count as blank, so a label of "  " with empty text shows no
      // TextView.
      if (label.isNotBlank() || text.isNotBlank()) {
        TextView(
          Modifier.padding(top = 8.dp),
          label,
          text,
          labelAlign,
          openUrl
        )
      }
    }
}

// Composable Previews

@Composable
@DevicePreviews
private fun Preview() {
  IconTextView(iconId = "share", label = "Label", text = "Value")
}

@Composable
@DevicePreviews
private fun PreviewNoText() {
  IconTextView(iconId = "share", label = "Label", text = "")
}

@Composable
@DevicePreviews
private fun PreviewNoLabel() {
  IconTextView(iconId = "share", label = "", text = "Value")
}

@Composable
@DevicePreviews
private fun PreviewNoLabelAndNoText() {
  // With both strings empty, only the icon is drawn.
  IconTextView(iconId = "share", label = "", text = "")
}
