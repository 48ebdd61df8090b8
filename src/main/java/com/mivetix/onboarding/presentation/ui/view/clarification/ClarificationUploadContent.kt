/*
 * Builds the clarification upload screen from optional ClarificationData by filling the three
 * slots of OrientationSensitiveContent: an intro with the clarification bodies, an upload section,
 * and a send button. Callbacks pass unchanged to the child views and default to no-ops, so the
 * screen renders with null data, as the preview shows.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

@Composable
fun ClarificationUploadContent(
    data: ClarificationData?,
    openUrl: (String) -> Unit = {},
    onAddFile: (List<String>) -> Unit = {},
    onTakePicture: () -> Unit = {},
    onDeleteFile: (ClarificationFileEntity) -> Unit = {},
    submit: () -> Unit = {}
) {
    // The send button always gets needsDocumentsUpload = true here, while the other two slots
    // receive only data and the relevant callbacks.
    OrientationSensitiveContent(
        firstContent = { FirstContent(data, openUrl) },
        mainContent = { MainContent(data, openUrl, onAddFile, onTakePicture, onDeleteFile) },
        bottomContent = { ClarificationSendButton(data, needsDocumentsUpload = true, submit = submit) }
    )
}

@Composable
private fun FirstContent(
    data: ClarificationData?,
    openUrl: (String) -> Unit = {}
) {
    ClarificationHeader(
        entity = ClarificationBodyEntity.Header(stringResource(id = R.string.onboarding_clarification_header_text)))
    // If data or its clarification is null, null bodies reach ClarificationBodiesColumn, and only
    // the fixed header string above still shows.
    ClarificationBodiesColumn(
        data?.clarification?.bodies,
        openUrl
    )
}

@Composable
private fun MainContent(
    data: ClarificationData?,
    openUrl: (String) -> Unit = {},
    onAddFile: (List<String>) -> Unit = {},
    onTakePicture: () -> Unit = {},
    onDeleteFile: (ClarificationFileEntity) -> Unit = {}
) {
    ClarificationHeader(entity =
        ClarificationBodyEntity.Header(stringResource(
            id = R.string.onboarding_clarification_header_send)))

    ClarificationText(
        entity = ClarificationBodyEntity.Text(text = stringResource(
            id = R.string.onboarding_clarification_description_send)),
        openUrl = openUrl
    )

    // Null data turns into empty file and MIME type lists, but the two size limits pass through as
    // null.
    ClarificationFilesView(
        data?.maxFileListSize,
        data?.maxFileSizeInMB,
        data?.fileList ?: emptyList(),
        data?.allowedMimeTypes ?: emptyList(),
        onAddFile,
        onTakePicture,
        onDeleteFile
    )
}
@Preview(showBackground = true)
@Composable
private fun PreviewUpload() {
    // The theme wrapper is needed for styled rendering, and null data exercises the empty-state
    // path.
    OnboardingTheme {
        ClarificationUploadContent(
            null
        )
    }
}
