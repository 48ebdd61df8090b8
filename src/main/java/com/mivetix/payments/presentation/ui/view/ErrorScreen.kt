/*
 * Renders a full-screen error state from an ErrorScreenItem. It shows a scrolling column with an
 * icon, a centered title and body text near the top, and optional main and secondary action
 * buttons below them. Null fields decide what appears: a missing custom icon falls back to a
 * warning drawable, and each missing button is left out. Three previews show the all-buttons,
 * main-only and no-button cases by copying one shared sample item.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.model.ActionButtonItem
import com.mivetix.payments.presentation.ui.view.model.ErrorScreenItem

/**
 * Shared sample for the previews. Its button callbacks do nothing, so the previews only show
 * layout and text.
 */
private val previewError = ErrorScreenItem(
    titleStringRes = R.string.payments_qr_error_scanning_title,
    contentStringRes = R.string.payments_qr_error_scanning_content,
    mainButton = ActionButtonItem(
        textStringRes = R.string.payments_qr_scan_retry,
        onClick = {},
    ),
    secondaryButton = ActionButtonItem(
        textStringRes = R.string.payments_qr_scan_to_manual,
        onClick = {},
    ),
)

@Composable
public fun ErrorScreen(item: ErrorScreenItem) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // Vertical scrolling lets the icon, text and buttons stay reachable when their combined
        // height exceeds the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(100.dp))
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            ) {
                // The image is decorative, so it has no content description. With
                // customIconDrawableRes null, the image shows payments_warning.
                Image(
                    painter = painterResource(id = item.customIconDrawableRes ?: R.drawable.payments_warning),
                    contentDescription = null,
                    modifier = Modifier.size(100.dp)
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The title style starts from the theme's h5 and overrides the size, font, letter
                // spacing and line height, so other h5 properties still come from the theme.
                Text(
                    text = stringResource(id = item.titleStringRes),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5.copy(
                        fontSize = 22.sp,
                        fontFamily = FontFamily(Font(R.font.mivetix_ct_medium)),
                        letterSpacing = 0.sp,
                        lineHeight = 28.sp
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The body text keeps the theme's body1 style and changes only its color, which
                // comes from the payments_core_02 resource.
                Text(
                    text = stringResource(id = item.contentStringRes),
                    style = MaterialTheme.typography.body1.copy(color = colorResource(id = R.color.payments_core_02)),
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This spacer and the closing 10dp spacer are always emitted, so the button area
                // takes 34dp even when neither button is set.
                Spacer(modifier = Modifier.height(24.dp))
                if (item.mainButton != null) {
                    MainActionButton(modifier = Modifier.fillMaxWidth(), item = item.mainButton)
                }
                // The 16dp gap appears only when both buttons are shown. For example, the
                // main-only preview renders the 24dp spacer, the main button, then the 10dp
                // spacer, with no stray gap.
                if (item.mainButton != null && item.secondaryButton != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                if (item.secondaryButton != null) {
                    SecondaryActionButton(
                        modifier = Modifier.fillMaxWidth(),
                        item = item.secondaryButton
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * This preview renders the sample's strings in French.
 */
@Preview("ALL buttons", locale = "fr")
@Composable
private fun ErrorAllButtons() {
    ErrorScreen(item = previewError)
}

/**
 * The secondary button is removed, so neither that button nor the gap above it is drawn.
 */
@Preview("Main buttons only", locale = "en")
@Composable
private fun ErrorMainButton() {
    ErrorScreen(
        item = previewError.copy(
            secondaryButton = null
        )
    )
}

/**
 * With both buttons null, only the icon, the two texts and the fixed spacers remain.
 */
@Preview("No buttons")
@Composable
private fun ErrorNoButton() {
    ErrorScreen(
        item = previewError.copy(
            secondaryButton = null,
            mainButton = null
        )
    )
}
