/*
 * Renders the email-confirmation step of sign-up: a header with back and next actions, an optional
 * alert, and a column that says a message was sent, with buttons to resend it or change the
 * address. All state comes in as parameters and every user action leaves through a callback, so
 * the caller owns the data, the alert and the countdown. The alert reports its measured height
 * into local state, and the first spacer in the column is sized from it. The timer value both
 * locks the two buttons while it is positive and is formatted into the alert message.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.ActionButton
import com.mivetix.onboarding.presentation.ui.view.BackIcon
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.LoadingDialog
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.alert.AlertType
import com.mivetix.onboarding.presentation.ui.view.alert.AlertView
import com.mivetix.onboarding.presentation.ui.view.form.IconTextView

@Composable
fun EmailScreen(
    data: EmailData? = EmailData.createEmptyData(),
    emailAlert: EmailAlertData? = null,
    timerValue: Int,
    gotoNext: () -> Unit = {},
    onBack: () -> Unit = {},
    sendAgain: () -> Unit = {},
    changeEmail: () -> Unit = {},
    onCloseAlert: () -> Unit = {}
) {
    // Height of the alert, mirrored by a spacer so the content starts below it
    var topSpacerHeight by remember { mutableIntStateOf(0) }
    // Any positive value counts as a running countdown: 3 disables both buttons, while 0 or a
    // negative value enables them.
    val timerOngoing = timerValue > 0
    // A null alert, or an alert of any type other than ERROR, leaves this false.
    val hasError = emailAlert?.type == AlertType.ERROR
    // While an error is shown, the Next action is disabled and drawn in the primary color;
    // otherwise it is enabled and drawn in the secondary color.
    val headerActionColor = if(hasError) MaterialTheme.colors.primary else MaterialTheme.colors.secondary
    OnboardingSurface(
        color = colorResource(id = R.color.mivetix_background),
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_email_title),
                navigationIcon = { IconButton(onBack) { BackIcon() } },
                actions = {
                    TextButton(onClick = gotoNext, enabled = !hasError) {
                        Text(
                            text = stringResource(id = R.string.onboarding_next),
                            color = headerActionColor,
                            style = MaterialTheme.typography.body2
                        )
                    }
                },
                newLookAndFeel = true,
            )
        },
        errorView = {
            if (emailAlert != null) {
                // Composed only when an alert is passed in; each layout pass writes its pixel
                // height into topSpacerHeight, which recomposes the spacer at the top of the
                // column.
                AlertView(
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        topSpacerHeight = coordinates.size.height
                    },
                    type = emailAlert.type,
                    title = stringResource(id = emailAlert.title),
                    message = stringResource(
                        id = emailAlert.message,
                        stringResource(id = R.string.onboarding_email_countdown, timerValue)
                    ),
                    visible = emailAlert.isVisible,
                    actionText = emailAlert.retryActionText?.let { stringResource(id = it) },
                    iconDrawable = emailAlert.iconDrawable,
                    closable = emailAlert.closable,
                    onAction = {
                        if (emailAlert.type == AlertType.WARNING) {
                            // Only a WARNING alert reacts to its action, and it is closed before a
                            // resend is requested; any other alert type does nothing on action.
                            onCloseAlert()
                            sendAgain()
                        }
                    },
                    onClose = onCloseAlert
                )
            }
        },
    ) {

        // data may be null, so contentState reaches isLoading as a nullable receiver; the dialog
        // is composed in addition to the content, not instead of it.
        if(data?.contentState.isLoading()) {
            LoadingDialog()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Converts the measured pixel height with the current density, e.g. 96 px at density
            // 2.0 becomes 48 dp; it is 0 until the alert has been measured.
            Spacer(Modifier.height(with(LocalDensity.current) { topSpacerHeight.toDp() }))

            // Padding on an empty Spacer applies to both sides, so each of these gaps is 32 dp
            // tall.
            Spacer(modifier = Modifier.padding(16.dp))

            IconTextView(
                modifier = Modifier.padding(horizontal = 16.dp),
                iconId = "profile",
                label = stringResource(id = R.string.onboarding_email_check_your_emails),
                labelAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.padding(16.dp))
            // With null data the address falls back to an empty string; the formatted resource is
            // then parsed as HTML so its markup renders as styled text.
            Text(text = stringResource(
                id = R.string.onboarding_email_we_have_sent,
                data?.email ?: ""
            ).toHtmlAnnotatedString(),
            style = MaterialTheme.typography.body1)
            Spacer(modifier = Modifier.padding(16.dp))

            // Resending needs both a finished countdown and non-null data, since there is no
            // address to send to otherwise.
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.onboarding_email_send_again),
                enabled = !timerOngoing && data != null,
                buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent,
                    disabledContentColor = Color.Transparent
                ),
                color = colorResource(id = R.color.mivetix_core_01),
                borderWidth = 2.dp,
                onClick = sendAgain
            )

            Spacer(modifier = Modifier.padding(8.dp))

            // Changing the address is gated only by the countdown, so it stays available when data
            // is null.
            ActionButton(
                text = stringResource(R.string.onboarding_email_change_address),
                enabled = !timerOngoing,
                buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent,
                    disabledContentColor = Color.Transparent
                ),
                color = colorResource(id = R.color.mivetix_core_01),
                onClick = changeEmail
            )

            // Bottom gap of 32 dp so the last button does not sit against the edge when the column
            // scrolls.
            Spacer(modifier = Modifier.padding(16.dp))

        }
    }
}
