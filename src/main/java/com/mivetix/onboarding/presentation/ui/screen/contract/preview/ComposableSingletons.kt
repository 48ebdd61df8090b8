package com.mivetix.onboarding.presentation.ui.screen.contract.preview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import java.io.File

/*
   Holds the singleton instances of the composable lambdas captured in ContractPreviewScreen.
*/
internal object ComposableSingletons {
    /**
     * Shared instance for the back-navigation icon. It captures nothing, so one object serves
     * every composition.
     */
    @Suppress("NonAsciiCharacters")
    internal var backIcon: @Composable () -> Unit = {
        // Only this icon carries a localized description, so accessibility
        // services announce it as a back action.
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = stringResource(id = R.string.onboarding_content_description_back)
        )
    }

    /**
     * Zoom-reset icon drawn from a drawable resource rather than a vector.
     */
    @Suppress("NonAsciiCharacters")
    internal var zoomResetIcon: @Composable () -> Unit = {
        // With contentDescription = null, accessibility services do not announce
        // this icon. The tint follows the theme's primary colour, so a theme
        // change recolours it.
        Icon(
            painter = painterResource(id = R.drawable.onboarding_zoom_reset),
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * Back arrow used inside the screen, separate from the top-bar backIcon.
     */
    @Suppress("NonAsciiCharacters")
    internal var previousPageIcon: @Composable () -> Unit = {
        // This arrow has no description, so accessibility services do not announce
        // it. The tint matches the forward arrow below.
        Icon(
            modifier = Modifier,
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * Forward arrow, the counterpart of previousPageIcon.
     */
    @Suppress("NonAsciiCharacters")
    internal var nextPageIcon: @Composable () -> Unit = {
        // Same modifier, tint and null description as the back arrow, so the two
        // render as a pair.
        Icon(
            modifier = Modifier,
            imageVector = Icons.Default.ArrowForward,
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * Button content: the RowScope receiver comes from the button's row layout, and the body never
     * uses it.
     */
    @Suppress("NonAsciiCharacters")
    internal var readAndSignLabel: @Composable RowScope.() -> Unit = {
        // 32 dp at the sides and 4 dp above and below set the space around the
        // read-and-sign label. The label text comes from resources and uses the
        // theme's button style.
        Text(
            modifier = Modifier.padding(
                horizontal = 32.dp,
                vertical = 4.dp
            ),
            text = stringResource(id = R.string.onboarding_contract_btn_read_and_sign),
            style = MaterialTheme.typography.button
        )
    }

    /**
     * Preview content for the screen before any contract data is loaded.
     */
    @Suppress("NonAsciiCharacters")
    internal var emptyDataPreview: @Composable () -> Unit = {
        // The empty-data factory exercises the screen's empty state.
        ContractPreviewScreen(ContractPreviewData.createEmptyData())
    }

    /**
     * Preview content for the signed state backed by a PDF file.
     */
    @Suppress("NonAsciiCharacters")
    internal var signablePdfPreview: @Composable () -> Unit = {
        // canBeSigned = true renders the sign button next to download.
        ContractPreviewScreen(
            data = ContractPreviewData.createPdfFile(
                pdfFile = File(
                    ""
                )
            ),
            canBeSigned = true
        )
    }

    /**
     * Landscape signed-state preview with the same inputs as signablePdfPreview.
     */
    @Suppress("NonAsciiCharacters")
    internal var signablePdfLandscapePreview: @Composable () -> Unit = {
        // The inputs match the previous preview, so both render the same signed
        // state.
        ContractPreviewScreen(
            data = ContractPreviewData.createPdfFile(
                pdfFile = File(
                    ""
                )
            ),
            canBeSigned = true
        )
    }

    /**
     * Preview content for the missing-contract state.
     */
    @Suppress("NonAsciiCharacters")
    internal var missingContractPreview: @Composable () -> Unit = {
        // Only fileError is set, so every other constructor parameter keeps its
        // default. The message is a literal string, not a string resource.
        ContractPreviewScreen(ContractPreviewData(fileError = "Missing contract"))
    }
}
