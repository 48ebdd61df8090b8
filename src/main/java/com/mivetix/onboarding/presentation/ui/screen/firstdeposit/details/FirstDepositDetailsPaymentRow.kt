/*
 * Renders one labelled payment detail with a trailing action button, and reports which detail the
 * button was pressed for. The string overload wraps its text in an AnnotatedString and delegates,
 * so both entry points share one layout and one callback shape. The callback gets the title
 * resource id paired with the content's plain text, so any styling in an annotated value is not
 * passed on. The previews show a short single-line value and a value converted from markup.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.details

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.bbCodeToHTML
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString

/**
 * The title and value stack on the left and the button sits at the far right; SpaceBetween pushes
 * them apart, and CenterVertically keeps the button centred beside a value that wraps onto several
 * lines.
 */
@Composable
fun FirstDepositDetailsPaymentRow(@StringRes titleStringRes: Int, content: AnnotatedString, @StringRes buttonLabelStringRes: Int, onAction: (Pair<Int,String>) -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = titleStringRes), style = MaterialTheme.typography.body2)
            Text(
                modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp),
                text = content,
                style = MaterialTheme.typography.subtitle1
            )
        }
        // The default onAction does nothing, so a caller must pass a handler for the button to
        // act. The IBAN preview, for example, would emit (its title id, "CH00 0000 0000 0000 0000
        // 0").
        TextButton(
            onClick = { onAction(titleStringRes to content.text) },
            contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
        ) {
            Text(text = stringResource(id = buttonLabelStringRes), style = MaterialTheme.typography.button)
        }
    }
}

/**
 * An AnnotatedString built from plain text has no spans, so the text passed to onAction equals
 * content unchanged.
 */
@Composable
fun FirstDepositDetailsPaymentRow(@StringRes titleStringRes: Int, content: String, @StringRes buttonLabelStringRes: Int, onAction: (Pair<Int,String>) -> Unit = {}) {
    FirstDepositDetailsPaymentRow(
        titleStringRes = titleStringRes,
        content = AnnotatedString(content),
        buttonLabelStringRes = buttonLabelStringRes,
        onAction = onAction
    )
}

@Preview(name = "Normal", showBackground = false, group = "row", device = Devices.PIXEL_C)
@Composable
private fun PreviewPaymentRow() {
    FirstDepositDetailsPaymentRow(R.string.onboarding_first_deposit_details_iban, "CH00 0000 0000 0000 0000 0", R.string.onboarding_copy)
}

@Preview(name = "Multiline", showBackground = false, group = "row", device = Devices.PIXEL_C)
@Composable
private fun PreviewPaymentRowMultiline() {
    // The bank address passes through a BBCode-to-HTML step and then an HTML-to-AnnotatedString
    // step, so this preview uses the AnnotatedString overload with styled text.
    FirstDepositDetailsPaymentRow(R.string.onboarding_first_deposit_details_account_name, getPaymentRequisites().bankAddress.bbCodeToHTML().toHtmlAnnotatedString(), R.string.onboarding_copy)
}
