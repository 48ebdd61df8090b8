/*
 * Builds the first-deposit instructions step of onboarding as a stateless composable screen.
 * FirstDepositInstructionsScreen places a header bar with a back button in OnboardingSurface, and
 * puts an illustration plus the instruction content inside OrientationSensitiveContent. The
 * private content function shows the description, a link-style button and a primary button. Each
 * user action is passed straight up through one of three callbacks, so navigation is decided
 * entirely by the caller.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.instructions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Launch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

/**
 * All three callbacks default to empty lambdas, so a caller that leaves one out gets a control
 * that does nothing when tapped.
 */
@Composable
fun FirstDepositInstructionsScreen(
    gotoCountryList: () -> Unit = {},
    gotoNext: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // The header slot passes onBack directly as the icon button's click handler, with no extra
    // logic before it.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_first_deposit_header_title),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = stringResource(
                                id = R.string.onboarding_content_description_back
                            )
                        )
                    }
                },
            )
        }
    ) {
        // The illustration comes from sqPainterResource with SqPainter.FUND and a true flag, and
        // its accessibility text comes from a separate string resource.
        OrientationSensitiveContent(
            painter = sqPainterResource(type = SqPainter.FUND, true),
            iconContentDescriptionStringRes = R.string.onboarding_content_description_first_deposit,
            mainContent = {
                FirstDepositInstructionsContent(
                    gotoCountryList = gotoCountryList,
                    gotoNext = gotoNext
                )
            }
        )
    }
}

/**
 * These elements are emitted without a layout container of their own, so their arrangement comes
 * from the layout that hosts mainContent.
 */
@Composable
private fun FirstDepositInstructionsContent(
    gotoCountryList: () -> Unit = {},
    gotoNext: () -> Unit = {}
) {
    // The description string goes through toHtmlAnnotatedString before display, and its 12dp side
    // padding matches the buttons below.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 24.dp, end = 12.dp),
        text = stringResource(id = R.string.onboarding_first_deposit_instructions_description2).toHtmlAnnotatedString(
        ),
        style = MaterialTheme.typography.body1
    )
    // Zero content padding removes the TextButton's default inset, so the icon starts at the same
    // 12dp edge as the text above.
    TextButton(
        modifier = Modifier.padding(horizontal = 12.dp),
        contentPadding = PaddingValues(0.dp),
        onClick = gotoCountryList
    ) {
        Icon(
            modifier = Modifier.padding(end = 2.dp),
            imageVector = Icons.Default.Launch,
            contentDescription = stringResource(
                id = R.string.onboarding_content_description_external_link
            )
        )
        Text(stringResource(id = R.string.onboarding_first_deposit_instructions_list_article))
    }
    // A fixed 32dp gap separates the country-list link from the primary action.
    Spacer(Modifier.height(32.dp))
    // The primary button only forwards to gotoNext and does not check anything before continuing.
    Button(
        modifier = Modifier.padding(12.dp),
        onClick = gotoNext
    ) {
        Text(text = stringResource(id = R.string.onboarding_first_deposit_instructions_button))
    }
}
