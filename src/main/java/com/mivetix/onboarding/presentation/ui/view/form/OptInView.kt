/*
 * Renders a checkbox opt-in field: an optional heading, a row with the checkbox beside rich text,
 * and an optional message line below. The text goes from BB code to HTML, is parsed into a
 * Spanned, and is turned into an AnnotatedString for display. Taps on the text are matched against
 * the Spanned to find URL spans. Checkbox changes and link taps go out through the updateValue and
 * openUrl callbacks, and the checked state always comes from the caller.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import android.text.style.URLSpan
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.bbCodeToHTML
import com.mivetix.onboarding.presentation.ui.theme.checkBoxColor
import com.mivetix.onboarding.presentation.ui.theme.textColor
import com.mivetix.onboarding.presentation.ui.theme.toAnnotatedString

/**
 * isChecked is not kept as local state, so the box only changes when the caller passes a new value
 * after updateValue fires.
 */
@Composable
internal fun OptInView(
    modifier: Modifier = Modifier,
    label: String? = null,
    text: String?,
    isChecked: Boolean = false,
    enabled: Boolean = true,
    labelAlign: TextAlign = TextAlign.Start,
    validationError: String? = null,
    openUrl: (String) -> Unit = {},
    updateValue: (String) -> Unit = {},
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Remembered across recompositions and written by the onTextLayout callback below with the
        // latest layout of the text.
        val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(value = null) }

        val hasError = validationError != null

        // A null text becomes an empty string, so the row still renders, just with no text beside
        // the box.
        val formattedText = HtmlCompat.fromHtml((text ?: "").bbCodeToHTML(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Tap offsets reported for annotatedText are used to look up spans in formattedText, so
        // the lookup relies on both keeping the same character positions.
        val annotatedText: AnnotatedString = formattedText.toAnnotatedString()

        if (!label.isNullOrBlank()) {
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                style = MaterialTheme.typography.h6.copy(color = textColor(enabled)),
                textAlign = labelAlign,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // updateValue gets the new state as the string "true" or "false", not as a Boolean.
            Checkbox(
                checked = isChecked,
                onCheckedChange = { updateValue(it.toString()) },
                modifier = Modifier.size(32.dp),
                enabled = enabled,
                colors = checkBoxColor(hasError),
            )

            // Color follows enabled, and a checked box switches the text to the medium font to
            // emphasize the accepted option.
            val textStyle = MaterialTheme.typography.body1.run {
                val textStyle = copy(color = textColor(enabled))
                if (isChecked) {
                    textStyle.copy(fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)))
                } else textStyle
            }

            // Keyed on the state holder, so the same lambda instance is reused on every
            // recomposition instead of being rebuilt.
            val onTextLayout = remember(textLayoutResult) {
                { layout: TextLayoutResult -> textLayoutResult.value = layout }
            }

            ClickableText(
                text = annotatedText,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                style = textStyle,
                onTextLayout = onTextLayout,
                // Opens the URL of the link span under the tapped offset, if any
                onClick = { offset ->
                    val spanned = formattedText.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                    if (spanned is URLSpan) {
                        // A URL span whose url is null is ignored, and taps outside any link span
                        // do nothing.
                        spanned.url?.let { openUrl.invoke(it) }
                    }
                },
            )
        }

        // A blank but non-null validationError, such as "", sets hasError and gives the checkbox
        // its error colors, yet shows no message. When this block does run, hasError is always
        // true, so the error color is the one picked.
        if (!validationError.isNullOrBlank()) {
            Text(
                text = validationError,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2.copy(
                    if (hasError) MaterialTheme.colors.error else textColor(enabled),
                ),
            )
        }
    }
}

/**
 * The previews show the default, disabled (at 640dp wide), unlabeled and error states.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
private fun Preview() {
    OptInView(label = "Label", text = "This is your option")
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF, widthDp = 640)
@Composable
private fun PreviewDisabled() {
    OptInView(label = "Label", text = "This is your option", enabled = false)
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
private fun PreviewNoLabel() {
    OptInView(text = "This is your option")
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
private fun PreviewError() {
    OptInView(label = "Label", text = "This is your option", validationError = "Must be selected")
}
