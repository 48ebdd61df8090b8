/*
 * Renders the proof-of-residence instructions step of onboarding with Jetpack Compose. The public
 * screen places a header with back navigation, an error view fed by errorData, and the instruction
 * content inside OnboardingSurface. The content composes DocumentSourceSelector, whose visibility
 * and allowed MIME types come from data. It also composes an orientation-sensitive layout that
 * picks one of two instruction bodies by account type. The screen keeps no state of its own:
 * everything shown arrives through data and errorData, and every user action leaves through a
 * callback, so the selector only opens once the caller supplies data with
 * isShowingFileSourceSelector set.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.model.AccountTypeItem
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView
import com.mivetix.onboarding.presentation.ui.view.selectors.DocumentSourceSelector

/**
 * The two landscape ratios add up to 1.0 (0.48 + 0.52). Changing one without the other changes
 * that total as passed to OrientationSensitiveContent.
 */
private const val LAND_FIRST_RATIO_VALUE = 0.48f
private const val LAND_MAIN_RATIO_VALUE = 0.52f

/**
 * Public entry point. Every callback defaults to a no-op, so a caller such as Preview can pass
 * only data. Here onBack reaches only the header navigation and errorData reaches only ErrorView;
 * the other callbacks are forwarded unchanged to ProofOfResidenceContent.
 */
@Composable
fun ProofOfResidenceInstructionsScreen(
    data: ProofOfResidenceInstructionsData?,
    errorData: ErrorData? = null,
    gotoApprovedDocumentList: () -> Unit = {},
    openSourceSelector: () -> Unit = {},
    dismissSelector: () -> Unit = {},
    onFileSelected: (List<String>) -> Unit = {},
    onCameraSelected: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // OnboardingSurface takes three slot lambdas, header, error and content, and this call fills
    // each one.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_proof_of_residence_instructions_header_title),
                navigationIcon = {
                    ProofOfResidenceInstructionsHeaderNavigation(onBack = onBack)
                },
            )
        },
        errorView = {
            ErrorView(data = errorData)
        },
        content = {
            ProofOfResidenceContent(
                data,
                gotoApprovedDocumentList,
                openSourceSelector,
                dismissSelector,
                onFileSelected,
                onCameraSelected
            )
        }
    )
}

/**
 * Null data is tolerated. It gives an empty MIME type list, a hidden selector, and the SQB body,
 * because null never equals AccountTypeItem.TradingSQBE.
 */
@Composable
private fun ProofOfResidenceContent(
    data: ProofOfResidenceInstructionsData?,
    gotoApprovedDocumentList: () -> Unit = {},
    openSourceSelector: () -> Unit = {},
    dismissSelector: () -> Unit = {},
    onFileSelected: (List<String>) -> Unit = {},
    onCameraSelected: () -> Unit = {}
) {
    // The selector is composed on every recomposition and only its isVisible flag decides whether
    // it shows. Dismissing it goes out through dismissSelector, and the camera and file choices go
    // out through their own callbacks.
    DocumentSourceSelector(
        fileTypesAllowed = data?.mimeTypes ?: listOf(),
        isVisible = data?.isShowingFileSourceSelector ?: false,
        onCameraSelected = onCameraSelected,
        onFileSelected = onFileSelected,
        onDismiss = dismissSelector
    )

    // Only mainContent is supplied. The same SQB/SQBE choice fills it, and the landscape split
    // comes from the two ratios above.
    OrientationSensitiveContent(
        painter = sqPainterResource(SqPainter.UPLOAD, true),
        iconContentDescriptionStringRes = R.string.onboarding_content_description_proof_of_residence,
        mainContent = {
            if (data?.accountTypeItem == AccountTypeItem.TradingSQBE) {
                // A named argument is needed here because the first parameter of the SQBE body is
                // a Modifier, not the callback.
                ProofOfResidenceInstructionsContentSQBE(openSourceSelector = openSourceSelector)
            } else {
                // Arguments are positional and both have type () -> Unit. Swapping them would
                // still compile but would wire the link and the main button to the wrong actions.
                ProofOfResidenceInstructionsContentSQB(gotoApprovedDocumentList, openSourceSelector)
            }
        },
        landFirstRatio = LAND_FIRST_RATIO_VALUE,
        landMainRatio = LAND_MAIN_RATIO_VALUE
    )
}

/**
 * SQB instruction body. It shows three icon rows (acceptable documents with a link to the approved
 * list, expiration, language), then a button that opens the source selector.
 */
@Composable
private fun ProofOfResidenceInstructionsContentSQB(
    gotoApprovedDocumentList: () -> Unit = {},
    openSourceSelector: () -> Unit = {}
) {
    // This layout has no wrapping Column, so its spacers, rows and button are placed directly by
    // whatever layout mainContent provides.
    Spacer(modifier = Modifier.height(8.dp))
    // The icon here comes from sqPainterResource(SqPainter.UPLOAD) without the second argument,
    // unlike the painter passed to OrientationSensitiveContent, which passes true.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = sqPainterResource(SqPainter.UPLOAD),
            contentDescription = stringResource(id = R.string.onboarding_content_description_icon),
            tint = Color.Unspecified,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(32.dp)
        )
        // Only this first row stacks its text in a Column. The Column holds the title, the body
        // and the link button, so the padding sits on the Column rather than on each Text.
        Column(
            Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Only the title strings go through toHtmlAnnotatedString; every other string on this
            // screen is shown as a plain String.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_acceptable_title).toHtmlAnnotatedString(),
                style = MaterialTheme.typography.subtitle2
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_acceptable_content),
                style = MaterialTheme.typography.body1
            )
            // PaddingValues takes start, top, end, bottom. A start of 0.dp keeps the button label
            // flush with the left edge of the texts above it, while the other three sides keep
            // 8.dp.
            TextButton(
                onClick = { gotoApprovedDocumentList() },
                contentPadding = PaddingValues(0.dp, 8.dp, 8.dp, 8.dp)
            ) {
                ProofOfResidenceInstructionsTextButtonLabel()
            }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The calendar icon here and the languages icon below are loaded with painterResource
        // directly, not through sqPainterResource as the first row's icon is.
        Icon(
            painter = painterResource(id = R.drawable.onboarding_ic_calendar_empty),
            contentDescription = stringResource(id = R.string.onboarding_content_description_icon),
            tint = Color.Unspecified,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(32.dp)
        )
        // In this row the horizontal padding sits on the Text itself, because there is no inner
        // Column.
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_expiration_content),
            style = MaterialTheme.typography.body1
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(R.drawable.onboarding_ic_languages),
            contentDescription = stringResource(R.string.onboarding_content_description_icon),
            tint = Color.Unspecified,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(32.dp)
        )
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_language_content),
            style = MaterialTheme.typography.body1
        )
    }

    // The button has no alignment modifier, so where it sits horizontally is decided by the layout
    // that mainContent provides.
    Spacer(modifier = Modifier.height(24.dp))
    Button(
        onClick = openSourceSelector,
        modifier = Modifier.padding(12.dp)
    ) {
        ProofOfResidenceInstructionsButtonLabel()
    }
}

/**
 * SQBE instruction body. It shows a centred title, a description, three icon rows, a general note,
 * and a centred button that opens the source selector. The body is wrapped in its own Column that
 * takes the caller's modifier; the only call passes none, so the modifier is the default Modifier.
 */
@Composable
private fun ProofOfResidenceInstructionsContentSQBE(
    modifier: Modifier = Modifier,
    openSourceSelector: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // The title reuses the SQB title string but is centred, and uses h6 with its font size
        // overridden to 22.sp instead of subtitle2.
        Text(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_acceptable_title).toHtmlAnnotatedString(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6.copy(fontSize = 22.sp),
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp, horizontal = 24.dp),
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_acceptable_desc_sqbe),
            style = MaterialTheme.typography.body1
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = sqPainterResource(SqPainter.BILL),
                contentDescription = stringResource(id = R.string.onboarding_content_description_icon),
                tint = Color.Unspecified,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(32.dp)
            )
            // Unlike the SQB rows, these Texts have no padding of their own, so the gap after each
            // icon is only the icon's 8.dp horizontal padding.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_acceptable_content_sqbe),
                style = MaterialTheme.typography.body1
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

        ) {
            // This row and the language row below both use the SqPainter.DOCUMENT_NLF icon; only
            // their strings differ.
            Icon(
                painter = sqPainterResource(SqPainter.DOCUMENT_NLF),
                contentDescription = stringResource(id = R.string.onboarding_content_description_icon),
                tint = Color.Unspecified,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(32.dp)
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_expiration_content_sqbe),
                style = MaterialTheme.typography.body1
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

            ) {
            Icon(
                painter = sqPainterResource(SqPainter.DOCUMENT_NLF),
                contentDescription = stringResource(id = R.string.onboarding_content_description_icon),
                tint = Color.Unspecified,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(32.dp)
            )
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_language_content_sqbe),
                style = MaterialTheme.typography.body1
            )
        }
        // The general note uses the same 16.dp by 24.dp padding as the description near the top,
        // which sets both paragraphs apart from the indented icon rows.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp, horizontal = 24.dp),
            text = stringResource(R.string.onboarding_proof_of_residence_instructions_document_general_content_sqbe),
            style = MaterialTheme.typography.body1
        )
        Spacer(modifier = Modifier.height(24.dp))
        // align is available here through the enclosing Column's scope, which centres this button.
        // The SQB button has no such call.
        Button(
            onClick = openSourceSelector,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(12.dp)
        ) {
            ProofOfResidenceInstructionsSqbeButtonLabel()
        }
    }
}

/**
 * Preview passes null data. That gives the SQB body, a hidden selector with no MIME types, and no
 * error data.
 */
@Preview
@Composable
private fun Preview() {
    ProofOfResidenceInstructionsScreen(
        data = null
    )
}
