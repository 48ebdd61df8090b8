/*
 * Renders the confirmation shown after a password has been set. OnboardingSurface supplies the
 * frame: its header slot gets a HeaderBar with the navigation title and a close IconButton, and
 * its body gets OrientationSensitiveContent with the success picture, a title and a centred
 * message. The screen keeps no state, and its only exit is onClose. That callback defaults to an
 * empty lambda, so a caller that leaves it out gets a close icon that does nothing.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password.success

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

/**
 * Confirms that the password was set: success picture, title and message. The close icon of the
 * header calls onClose.
 */
@Composable
fun PasswordSuccessScreen(onClose: () -> Unit = {}) {
    // The header uses the new look and feel, and the icon button's content is the shared closeIcon
    // held by ComposableSingletonsPasswordSuccessScreenKt.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(R.string.onboarding_password_success_navigation_title),
                navigationIcon = {
                    IconButton(
                        onClick = onClose,
                        content = ComposableSingletonsPasswordSuccessScreenKt.closeIcon
                    )
                },
                newLookAndFeel = true,
            )
        },
    ) {
        // The bottom slot gets emptyBottomContent, so nothing sits under the message. The message
        // is full width, with 16 dp of side padding and 24 dp above and below.
        OrientationSensitiveContent(
            painter = sqPainterResource(SqPainter.SUCCESS, true),
            title = stringResource(R.string.onboarding_password_success_title),
            mainContent = {
                Text(
                    text = stringResource(R.string.onboarding_password_success_message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            },
            bottomContent = ComposableSingletonsPasswordSuccessScreenKt.emptyBottomContent,
        )
    }
}
