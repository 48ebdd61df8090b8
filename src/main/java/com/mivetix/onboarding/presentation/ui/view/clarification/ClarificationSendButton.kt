/*
 * Shows the clarification send button and calls submit on click. The button is enabled only when
 * the answer check and the document check both pass.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData

/**
 * Bottom padding in dp, much larger than the 12dp used on the other sides.
 */
private const val BOTTOM_PADDING = 120

private const val INPUT_TEXT_MIN_CHAR = 2

@Composable
internal fun ClarificationSendButton(
    data: ClarificationData?,
    answers: String? = null,
    needsDocumentsUpload: Boolean = false,
    submit: () -> Unit = {},
) {
    // Enabled when the answer is long enough and, if documents are required, their count is within limits
    val enabled = (answers == null || answers.length >= INPUT_TEXT_MIN_CHAR) &&
        (
        needsDocumentsUpload == false || data?.let {
            // A null answers value skips the length check. Example with maxFileListSize 3: a file
            // count of 0 gives false, 2 gives true, and a null fileList gives a null size, which
            // is not in the range. Null data makes let return null, so the == true check makes it
            // false.
            data.fileList?.size in 1..data.maxFileListSize
        } == true
        )
    Button(
        modifier = Modifier.padding(
            start = 12.dp,
            end = 12.dp,
            top = 12.dp,
            bottom = BOTTOM_PADDING.dp
        ),
        enabled = enabled,
        onClick = { submit() },
        content = { Text(stringResource(id = R.string.onboarding_common_button_send)) }
    )
}
