/*
 * Renders the contract preview screen inside OnboardingSurface: a header with back navigation, an
 * error slot fed by errorData, a surface showing the contract body with page navigation, and
 * action buttons below it. All state and callbacks come from the caller and nothing is remembered
 * here, so each recomposition shows exactly what was passed in. The canBeSigned flag chooses
 * between a sign-and-download pair and a single download button. Private previews render the
 * screen in loading, content, landscape and error states using the ContractPreviewData factories.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItem
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView
import com.mivetix.onboarding.presentation.ui.view.isLandscape

/**
 * Stateless entry point whose callbacks all default to no-ops. A null data is handed unchanged to
 * the body and the buttons, and the buttons then treat it as disabled because their enabled checks
 * compare against true or null.
 */
@Composable
fun ContractPreviewScreen(
    data: ContractPreviewData? = ContractPreviewData(),
    errorData: ErrorData? = null,
    canBeSigned: Boolean = false,
    gotoDownload: () -> Unit = {},
    gotoConfirm: () -> Unit = {},
    prevPage: () -> Unit = {},
    nextPage: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(R.string.onboarding_contract_header_title),
                navigationIcon = { ContractPreviewHeaderContent(onBack) }
            )
        },
        errorView = {
            ErrorView(
                data = errorData
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives the body all the height left after the buttons and the bottom
                // spacer, so long contract content cannot push the buttons off screen.
                Surface(
                    modifier = Modifier
                        .weight(1f)
                        .padding(12.dp),
                    shape = MaterialTheme.shapes.large
                ) {
                    // Page turning is delegated to the body, which receives prevPage and nextPage
                    // directly from the caller.
                    ContractPreviewBody(
                        data = data,
                        prevPage = prevPage,
                        nextPage = nextPage
                    )
                }
                // Orientation only changes the button container. Landscape lays the buttons out
                // side by side in a centered Row, portrait stacks them in a Column, and both
                // branches call the same ContractPreviewButtons with identical arguments.
                val landscape = isLandscape()
                if (landscape) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        ContractPreviewButtons(
                            data = data,
                            canBeSigned = canBeSigned,
                            gotoDownload = gotoDownload,
                            gotoConfirm = gotoConfirm,
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ContractPreviewButtons(
                            data = data,
                            canBeSigned = canBeSigned,
                            gotoDownload = gotoDownload,
                            gotoConfirm = gotoConfirm,
                        )
                    }
                }
                // Bottom gap of 12dp, matching the padding around the body surface.
                Spacer(Modifier.height(12.dp))
            }
        }
    )
}


/**
 * The layout direction comes from the parent Row or Column, so the same children work in either
 * orientation.
 */
@Composable
private fun ContractPreviewButtons(
    data: ContractPreviewData? = ContractPreviewData(),
    canBeSigned: Boolean = false,
    gotoDownload: () -> Unit = {},
    gotoConfirm: () -> Unit = {},
) {
    // Read once because both branches show the download label.
    val downloadString = stringResource(R.string.onboarding_contract_btn_download)
    if (canBeSigned) {
        // The sign button calls gotoConfirm. Its enabled check uses `== true`, so a null data or a
        // null flag both leave it disabled.
        Button(
            modifier = Modifier.padding(horizontal = 12.dp),
            onClick = gotoConfirm,
            enabled = data?.shouldShowSignButton == true,
        ) {
            // The icon has no contentDescription because the adjacent text already labels the
            // button.
            Icon(
                modifier = Modifier.padding(horizontal = 12.dp),
                imageVector = Icons.Outlined.Check,
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                text = stringResource(R.string.onboarding_contract_btn_sign),
                maxLines = 1,
                style = MaterialTheme.typography.button
            )
        }
        // Both a width and a height are set so the gap separates the buttons whether the parent is
        // a Row, which uses the width, or a Column, which uses the height.
        Spacer(Modifier
            .width(12.dp)
            .height(12.dp))
        // Download is offered as a secondary TextButton and is enabled only once a pdfFile is
        // present.
        TextButton(
            modifier = Modifier.padding(horizontal = 12.dp),
            onClick = gotoDownload,
            enabled = data?.pdfFile != null,
        ) {
            Text(
                modifier = Modifier.padding(
                    horizontal = 32.dp,
                    vertical = 4.dp
                ),
                text = downloadString,
                style = MaterialTheme.typography.button
            )
        }
    } else {
        // When signing is not possible, download becomes the single primary Button. Its enabled
        // state follows shouldShowSignButton, not pdfFile.
        Button(
            modifier = Modifier.padding(horizontal = 12.dp),
            onClick = gotoDownload,
            enabled = data?.shouldShowSignButton == true,
        ) {
            Text(
                modifier = Modifier.padding(
                    horizontal = 32.dp,
                    vertical = 4.dp
                ),
                text = downloadString,
                style = MaterialTheme.typography.button
            )
        }
    }
}

/**
 * The previews pass only data or errorData, so canBeSigned stays false and every preview shows the
 * single download button.
 */
@Preview(
    name = "Loading",
    showBackground = true
)
@Composable
private fun PreviewLoading() {
    OnboardingTheme {
        ContractPreviewScreen(data = ContractPreviewData.createLoading())
    }
}

@Preview(
    name = "Content",
    showBackground = true
)
@Composable
private fun PreviewContent() {
    OnboardingTheme {
        ContractPreviewScreen(data = ContractPreviewData.createEmptyData())
    }
}

/**
 * Same content as the portrait preview, rendered against the Nexus 5 device specification.
 */
@Preview(
    name = "Content Landscape",
    showBackground = true,
    device = Devices.NEXUS_5
)
@Composable
private fun PreviewContentLandscape() {
    OnboardingTheme {
        ContractPreviewScreen(data = ContractPreviewData.createEmptyData())
    }
}

@Preview(
    name = "Error",
    showBackground = true
)
@Composable
private fun PreviewError() {
    // Supplies ErrorData with a Default item so the error slot renders alongside normal content.
    OnboardingTheme {
        ContractPreviewScreen(
            data = ContractPreviewData.createEmptyData(),
            errorData = ErrorData(ErrorItem.Default("Error message"))
        )
    }
}
