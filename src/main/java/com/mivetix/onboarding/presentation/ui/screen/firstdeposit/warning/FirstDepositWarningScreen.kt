/*
 * Renders the warning step shown before a first deposit: a header with a back arrow, an error
 * slot, and a warning illustration with a title above three formatted paragraphs and a next
 * button. The public composable lays out the frame and passes data and gotoNext down to the
 * private content composable, which alone reads the data's content state. Callers own navigation
 * through the gotoNext and onBack callbacks, and the screen keeps no state of its own.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.warning

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent
import com.mivetix.onboarding.presentation.ui.view.button.OnboardingButton
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Defaults let the screen render with an empty data object, no error and no-op callbacks, for
 * example in a preview. errorData goes to ErrorView unchanged, so this screen does not itself
 * decide whether an error appears.
 */
@Composable
fun FirstDepositWarningScreen(
    data: FirstDepositWarningData? = FirstDepositWarningData(),
    errorData: ErrorData? = null,
    gotoNext: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // OnboardingSurface receives three slots (header bar, error view and main content), and their
    // arrangement is left to OnboardingSurface.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_first_deposit_header_title),
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                }
            )
        },
        errorView = {
            ErrorView(errorData)
        },
        content = {
            OrientationSensitiveContent(
                painter = sqPainterResource(type = SqPainter.WARNING, withBackground = true),
                iconContentDescriptionStringRes = R.string.onboarding_content_description_first_deposit_warning,
                title = stringResource(id = R.string.onboarding_first_deposit_warning_line1),
                mainContent = {
                    FirstDepositWarningContent(data, gotoNext)
                }
            )
        }
    )
}

/**
 * Holds the body below the illustration and title, and is the only place the data's content state
 * is read.
 */
@Composable
private fun FirstDepositWarningContent(
    data: FirstDepositWarningData? = FirstDepositWarningData(),
    gotoNext: () -> Unit = {}
) {
    // Each description string goes through toHtmlAnnotatedString, so markup inside the string
    // resource becomes styling rather than literal text. Only this first paragraph gets a 24 dp
    // top gap, while the next two use 12 dp.
    Text(
        text = stringResource(id = R.string.onboarding_first_deposit_warning_description1).toHtmlAnnotatedString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 24.dp, end = 12.dp),
        style = MaterialTheme.typography.body1
    )
    Text(
        text = stringResource(id = R.string.onboarding_first_deposit_warning_description2).toHtmlAnnotatedString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
        style = MaterialTheme.typography.body1
    )
    Text(
        text = stringResource(id = R.string.onboarding_first_deposit_warning_description3).toHtmlAnnotatedString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
        style = MaterialTheme.typography.body1
    )
    // Fixed gap that separates the paragraphs from the button.
    Spacer(modifier = Modifier.height(32.dp))
    // The button is enabled unless contentState equals LOADING. With null data the check is null
    // != LOADING, so the button stays enabled. The isLoading flag comes from the isLoading
    // extension applied to the same nullable state.
    OnboardingButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 64.dp),
        text = stringResource(id = R.string.onboarding_first_deposit_warning_btn_next),
        enabled = data?.contentState != ContentState.LOADING,
        isLoading = data?.contentState.isLoading(),
        onClick = gotoNext
    )
}
