/*
 * Draws a checkbox followed by tappable text whose trailing label works as a link. The checkbox
 * and the plain text share one remembered checked state and toggle it through the same callback,
 * which then reports the new value to onCheckChanged. Taps on the label pass the stored link
 * string to urlClicked and do not toggle the checkbox.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.foundation.text.ClickableText
import com.mivetix.payments.presentation.R

@Composable
fun LinkedCheckbox(
    modifier: Modifier,
    text: String,
    linkLabel: String,
    link: String,
    checkedColorRes: Int = R.color.payments_core_02,
    unCheckedColorRes: Int = R.color.payments_core_06,
    isChecked: Boolean,
    urlClicked: (String) -> Unit,
    onCheckChanged: (Boolean) -> Unit
) {
    // Seeded from isChecked on the first composition only; later recompositions keep the
    // remembered value rather than reading the parameter again.
    val isCheckedState = remember {
        mutableStateOf(isChecked)
    }

    // Flips the state before notifying, so onCheckChanged receives the new value: starting
    // unchecked, one tap passes true.
    val checkBoxCallback = {
        isCheckedState.value = !isCheckedState.value
        onCheckChanged(isCheckedState.value)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isCheckedState.value,
            onCheckedChange = {
                checkBoxCallback()
            },
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = checkedColorRes),
                uncheckedColor = colorResource(id = unCheckedColorRes)
            )
        )

        val builder = AnnotatedString.Builder()

        // Only the presence of the "text" tag matters to the click handler, which uses it to
        // toggle the checkbox; its value is never read.
        builder.pushStringAnnotation("text", "text")
        builder.withStyle(
            style = SpanStyle(
                color = MaterialTheme.typography.body1.copy(
                    color = colorResource(id = R.color.payments_core_02)
                ).color,
                fontFamily = MaterialTheme.typography.body1.fontFamily
            )
        ) {
            append(text)
        }
        builder.pop()

        // The link tag stores the link itself as the annotation value, and the click handler hands
        // that value to urlClicked.
        builder.pushStringAnnotation("link", link)
        builder.withStyle(
            style = SpanStyle(
                color = MaterialTheme.typography.body1.copy(
                    color = colorResource(id = R.color.payments_info)
                ).color
            )
        ) {
            // The leading space separates the label from the text and sits inside the link span,
            // so a tap on the space also counts as a link click.
            append(" $linkLabel")
        }
        builder.pop()

        val annotatedString = builder.toAnnotatedString()

        // Each tap looks up annotations at the tapped character offset; the two spans do not
        // overlap, so at most one of the two branches runs.
        ClickableText(
            text = annotatedString,
            style = MaterialTheme.typography.body2,
            onClick = { offset ->
                annotatedString.getStringAnnotations("text", offset, offset)
                    .firstOrNull()
                    ?.let {
                        checkBoxCallback()
                    }
                annotatedString.getStringAnnotations("link", offset, offset)
                    .firstOrNull()?.let {
                        urlClicked(it.item)
                    }
            }
        )
    }
}
