/*
 * Renders the post-send clarification content as two panes passed to OrientationSensitiveContent:
 * a first pane with a fixed header and the clarification bodies, and a main pane with a send
 * header, a fixed message and an address column built from the same bodies. Both panes get the
 * same nullable data and openUrl callback, so null data or a null clarification sends null bodies
 * to both columns.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationData
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

/**
 * Used as landFirstRatio; with LAND_MAIN_RATIO_VALUE the two shares sum to 1.0 (0.6 + 0.4).
 */
private const val LAND_FIRST_RATIO_VALUE = 0.6f

private const val LAND_MAIN_RATIO_VALUE = 0.4f

@Composable
internal fun ClarificationPostContent(
    data: ClarificationData?,
    openUrl: (String) -> Unit = {},
) {
    OrientationSensitiveContent(
        landFirstRatio = LAND_FIRST_RATIO_VALUE,
        landMainRatio = LAND_MAIN_RATIO_VALUE,
        firstContent = { FirstContent(data, openUrl) },
        mainContent = { MainContent(data, openUrl) }
    )
}

@Composable
private fun FirstContent(
    data: ClarificationData?,
    openUrl: (String) -> Unit = {},
) {
    ClarificationHeader(
        ClarificationBodyEntity.Header(
            text = stringResource(R.string.onboarding_clarification_header_text)
        )
    )
    // Safe calls turn null data or null clarification into null bodies; ClarificationBodiesColumn
    // must accept that.
    ClarificationBodiesColumn(data?.clarification?.bodies, openUrl)
}

@Composable
private fun MainContent(
    data: ClarificationData?,
    openUrl: (String) -> Unit = {},
) {
    ClarificationHeader(
        ClarificationBodyEntity.Header(
            text = stringResource(R.string.onboarding_clarification_header_send)
        )
    )
    // The message comes from resources, yet it still gets openUrl.
    ClarificationText(
        ClarificationBodyEntity.Text(
            text = stringResource(R.string.onboarding_clarification_post_send_message)
        ),
        openUrl
    )
    // Reads the same bodies as the first pane.
    ClarificationAddressColumn(data?.clarification?.bodies, openUrl)
}

@Composable
@Preview(showBackground = true)
private fun PreviewPost() = OnboardingTheme {

    // clarification = null previews the null-bodies path in both panes.
    ClarificationPostContent(
        data = ClarificationData(
            clarification = null,
        )
    )
}
