/*
 * Shows an optional heading label above a body text that may hold BBCode markup. The body goes
 * from BBCode to HTML, from HTML to an Android Spanned, and from the Spanned to a Compose
 * AnnotatedString. The Spanned is kept so that a click offset can be matched to its URLSpans and
 * the link URL handed to openUrl. The label and the body are each left out when blank.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import android.text.style.URLSpan
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.bbCodeToHTML
import com.mivetix.onboarding.presentation.ui.theme.toAnnotatedString

@Composable
fun TextView(
    modifier: Modifier = Modifier,
    label: String = "",
    text: String = "",
    labelAlign: TextAlign = TextAlign.Start,
    openUrl: (url: String) -> Unit = {}
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier) {

        // These conversions run on every recomposition, even when text is empty.
        val formattedText = text
            .bbCodeToHTML()

        val spanned = HtmlCompat
            .fromHtml(formattedText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val htmlText = spanned
            .toAnnotatedString()

        // A blank label, such as the default empty string or spaces only, draws no heading at all.
        if (label.isNotBlank()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = if (text.isNotBlank()) 12.dp else 0.dp),
                text = label,
                textAlign = labelAlign,
                style = MaterialTheme.typography.h6
            )
        }

        // This check is made on the converted text rather than on the raw input.
        if (htmlText.isNotBlank()) {
            // The click offset is looked up in spanned, not htmlText. Only URLSpans at that
            // offset are checked, so other spans over a link do not keep it from opening.
            ClickableText(
                text = htmlText,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1.copy(
                    color = colorResource(id = R.color.mivetix_core_02)
                ),
                onClick = { offset ->
                    // Open the URL of the link span at the clicked position, if any
                    spanned.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                        ?.url
                        ?.let { url ->
                            openUrl(url)
                        }
                }
            )
        }

    }
}

/**
 * The three previews cover label with text, label only and text only.
 */
@Preview
@Composable
private fun Preview() {
    TextView(label = "Label", text="Value")
}

@Preview
@Composable
private fun PreviewNoText() {
    TextView(label = "Label")
}

@Preview
@Composable
private fun PreviewNoLabel() {
    TextView(text = "Value")
}
