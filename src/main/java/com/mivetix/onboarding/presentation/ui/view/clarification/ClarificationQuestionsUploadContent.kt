/*
 * Lays out the clarification screen where the user types answers to questions and, for the upload
 * variant, attaches files. The entry composable checks whether the clarification is the
 * QuestionsUpload kind and passes that flag to both the send button and the main content, so one
 * layout serves both variants. One scroll state is handed to OrientationSensitiveContent and to
 * the main content, so the answer field can scroll the shared container when it gains focus. Every
 * user action leaves through the callbacks: answers arrive as a parameter, and the file list is
 * read from data.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller owns all state. Every callback defaults to a no-op, so the previews can call this
 * with data alone. A null data gives the plain questions layout because the type check below
 * fails.
 */
@Composable
internal fun ClarificationQuestionsUploadContent(
    data: ClarificationData?,
    answers: String = "",
    openUrl: (String) -> Unit = {},
    onAnswersChange: (String) -> Unit = {},
    onAddFile: (List<String>) -> Unit = { },
    onTakePicture: () -> Unit = { },
    onDeleteFile: (ClarificationFileEntity) -> Unit = {},
    submit: () -> Unit = { }
) {
    // Only QuestionsUpload yields true. Questions, or a null data or clarification, gives false.
    // That hides the file section and picks the non-upload strings.
    val isUploadDocuments =
        data?.clarification is OnboardingActionEntity.Clarification.QuestionsUpload
    // It is created here rather than inside MainContent so that the state MainContent animates on
    // focus is the same object OrientationSensitiveContent receives as its vertical scroll state.
    val verticalScrollState = rememberScrollState()
    OrientationSensitiveContent(
        bottomContent = { ClarificationSendButton(data, answers, isUploadDocuments, submit) },
        firstContent = { FirstContent(data, openUrl) },
        verticalScrollState = verticalScrollState,
        mainContent = {
            MainContent(
                data = data,
                needsDocumentsUpload = isUploadDocuments,
                answers = answers,
                onAnswersChange = onAnswersChange,
                onAddFile = onAddFile,
                onTakePicture = onTakePicture,
                onDeleteFile = onDeleteFile,
                verticalScrollState = verticalScrollState
            )
        }
    )
}

@Composable
private fun FirstContent(
    data: ClarificationData?, openUrl: (String) -> Unit = {}
) {
    // The header text is a fixed string resource, wrapped in a Header body because that is the
    // input ClarificationHeader takes.
    ClarificationHeader(
        ClarificationBodyEntity.Header(stringResource(id = R.string.onboarding_clarification_header_text))
    )
    // This is null when data or its clarification is null. The null is passed on unchanged,
    // together with openUrl for the bodies' links.
    val bodies = data?.clarification?.bodies
    ClarificationBodiesColumn(bodies, openUrl)
}

/**
 * Builds the answer section: a second header, a description and a warning whose wording depends on
 * needsDocumentsUpload, the answer field, and the file picker only when uploads are needed.
 */
@Composable
private fun MainContent(
    data: ClarificationData?,
    needsDocumentsUpload: Boolean,
    answers: String,
    onAnswersChange: (String) -> Unit,
    onAddFile: (List<String>) -> Unit = { },
    onTakePicture: () -> Unit = { },
    onDeleteFile: (ClarificationFileEntity) -> Unit = { },
    verticalScrollState: ScrollState
) {
    // It is remembered so the same interaction source survives recomposition. It is handed to the
    // text field and not read anywhere else here.
    val source = remember { MutableInteractionSource() }

    // This is a plain local, not Compose state. It restarts at 0f on each recomposition, is
    // written by the layout callback on the description, and is read by the focus coroutine, so
    // updating it never triggers recomposition.
    var yRootPositionToScrollBy = 0f

    ClarificationHeader(
        ClarificationBodyEntity.Header(stringResource(id = R.string.onboarding_clarification_header_send))
    )
    // This is the description whose recorded top position becomes the scroll amount when the
    // answer field gains focus.
    Text(
        text = stringResource(
            id =
            (if (needsDocumentsUpload) R.string.onboarding_clarification_questions_description_with_upload
            else R.string.onboarding_clarification_questions_description)
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp)
            .onGloballyPositioned {
                // Records the description's y in the root, which already reflects the current
                // scroll offset. That delta is later passed to
                // animateScrollBy; ScrollState keeps its value within 0..maxValue, so any
                // overshoot stops at the end.
                yRootPositionToScrollBy =
                    it.positionInRoot().y
            }
    )
    // The warning is drawn in the error color and switches between upload and non-upload wording
    // just like the description.
    Text(
        text = stringResource(
            id =
            (if (needsDocumentsUpload) R.string.onboarding_clarification_questions_warning_with_upload
            else R.string.onboarding_clarification_questions_warning)
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp),
        color = colorResource(id = R.color.mivetix_error)
    )

    // The scope is tied to this composable, so a pending delayed scroll is cancelled if
    // MainContent leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    OutlinedTextField(
        value = answers, onValueChange = onAnswersChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Wait for the keyboard to show before scrolling the description into view
                    coroutineScope.launch {
                        // The position is read only after this pause, not at the moment of focus,
                        // so it reflects the layout after the keyboard appears. For example, if
                        // the description then sits at y = 320 px in the root, the next call
                        // scrolls by 320 px and lifts its top toward the root's top edge. A
                        // negative y scrolls back up instead.
                        delay(500)
                        verticalScrollState.animateScrollBy(yRootPositionToScrollBy)
                    }
                }
            },
        label = { Text(text = stringResource(id = R.string.onboarding_clarification_questions_answer_label)) },
        interactionSource = source
    )
    // The files view appears only for QuestionsUpload. Missing lists fall back to empty, while the
    // size limits stay nullable and are passed through as they are.
    if (needsDocumentsUpload) {
        ClarificationFilesView(
            maxFileListSize = data?.maxFileListSize,
            maxFileSizeInMB = data?.maxFileSizeInMB,
            fileList = data?.fileList ?: emptyList(),
            allowedMimeTypes = data?.allowedMimeTypes ?: emptyList(),
            onAddFile = onAddFile,
            onTakePicture = onTakePicture,
            onDeleteFile = onDeleteFile
        )
    }
}

//<editor-fold desc="Preview">
private const val CLARIFICATION_QUESTION_TEXT =
    "Include a [b]documentation[/b] showing the [i]origin[/i] of the funds " +
            "you will invest.[br][br]" +
            "Accepted documents include:[br][b][i]Employment letter[/b] with salary[/i] details[br]" +
            "[u]Salary slip[/u] (less than 6 months old)[br/]" +
            "Income tax certificate or " +
            "[url=https://documents.example]inheritance documents[/url]."

/**
 * There are five configurations: default phone and tablet, white-background phone and tablet, and
 * a dark night-mode phone.
 */
@Preview
@Preview(device = Devices.TABLET)
@Preview(device = Devices.TABLET, showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFF1A1D1D, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewQuestions() {
    OnboardingTheme() {
        // Uses the Questions type, so isUploadDocuments is false. This preview shows the
        // non-upload strings and no file section. The repeated long bodies make the content tall
        // enough to scroll.
        ClarificationQuestionsUploadContent(
            data = ClarificationData.createData(
                clarification = OnboardingActionEntity.Clarification.Questions(
                    clarificationId = "",
                    title = "Clarification",
                    status = OnboardingActionEntity.Status.NEW,
                    bodies = listOf(
                        ClarificationBodyEntity.Text(CLARIFICATION_QUESTION_TEXT),
                        ClarificationBodyEntity.Text(CLARIFICATION_QUESTION_TEXT),
                        ClarificationBodyEntity.Text(CLARIFICATION_QUESTION_TEXT),
                        ClarificationBodyEntity.Text("Short dialogue here if you can't upload file"),
                        ClarificationBodyEntity.Text("Final sentence here"),
                        ClarificationBodyEntity.Text("Please note this will prolong the waiting time."),
                    ),
                ),
            )
        )
    }
}

@Preview
@Preview(device = Devices.TABLET)
@Preview(device = Devices.TABLET, showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Preview(showBackground = true, backgroundColor = 0xFF1A1D1D, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewQuestionsUpload() {
    OnboardingTheme {
        // Uses QuestionsUpload with the same bodies, so it differs from the previous preview only
        // in the upload branch: the upload wording plus the files view, fed with whatever file
        // list and limits createData supplies.
        ClarificationQuestionsUploadContent(
            data = ClarificationData.createData(
                clarification = OnboardingActionEntity.Clarification.QuestionsUpload(
                    clarificationId = "",
                    title = "Clarification",
                    status = OnboardingActionEntity.Status.NEW,
                    bodies = listOf(
                        ClarificationBodyEntity.Text(CLARIFICATION_QUESTION_TEXT),
                        ClarificationBodyEntity.Text(CLARIFICATION_QUESTION_TEXT),
                        ClarificationBodyEntity.Text(CLARIFICATION_QUESTION_TEXT),
                        ClarificationBodyEntity.Text("Short dialogue here if you can't upload file"),
                        ClarificationBodyEntity.Text("Final sentence here"),
                        ClarificationBodyEntity.Text("Please note this will prolong the waiting time."),
                    ),
                ),
            )
        )
    }
}
//</editor-fold>
