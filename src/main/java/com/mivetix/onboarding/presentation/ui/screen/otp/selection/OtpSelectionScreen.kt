/*
 * Shows a scrollable sheet where the user chooses SMS or email for a one-time code, with an
 * illustration, a title and a description above the two choices. The composable holds no state of
 * its own. A tap on a row is passed straight to the matching callback, and the caller decides what
 * happens next.
 */
package com.mivetix.onboarding.presentation.ui.screen.otp.selection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.BottomSheetUpperLine
import com.mivetix.onboarding.presentation.ui.view.HorizontalArrowButton

/**
 * Both callbacks default to empty lambdas, so the screen can be called without handlers, and a tap
 * then does nothing.
 */
@Composable
fun OtpSelectionScreen(
    gotoSms: () -> Unit = {},
    gotoEmail: () -> Unit = {},
) {
    // Only the top two corners are clipped to a 12 dp radius, so the bottom edge stays square,
    // like a panel rising from the bottom of the screen.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                ),
            ),
    ) {
        // The vertical scroll keeps the lower buttons reachable when the content is taller than
        // the space the sheet is given, for example with large font scaling.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The handle line is the first child, so it always sits at the very top of the sheet,
            // above the illustration.
            BottomSheetUpperLine()

            Image(
                painter = sqPainterResource(type = SqPainter.OTP, withBackground = true),
                contentDescription = stringResource(id = R.string.onboarding_content_description_otp),
                modifier = Modifier.padding(vertical = 12.dp),
            )

            // The title resource is converted from HTML into an annotated string, so markup in the
            // string renders as styling; the description below is shown as plain text.
            Text(
                text = stringResource(id = R.string.onboarding_otp_selection_title).toHtmlAnnotatedString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6,
            )

            Text(
                text = stringResource(id = R.string.onboarding_otp_selection_description),
                modifier = Modifier.padding(vertical = 24.dp, horizontal = 12.dp),
                style = MaterialTheme.typography.body1,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only the SMS row passes hasTopLine = true, so a line is drawn above the first row,
            // while the email row keeps the button's default.
            HorizontalArrowButton(
                text = stringResource(id = R.string.onboarding_otp_selection_type_sms),
                modifier = Modifier.padding(start = 12.dp),
                onClick = gotoSms,
                hasTopLine = true,
            )
            HorizontalArrowButton(
                text = stringResource(id = R.string.onboarding_otp_selection_type_email),
                modifier = Modifier.padding(start = 12.dp),
                onClick = gotoEmail,
            )
            // Adds 32 dp of empty space below the last row, so it does not sit against the bottom
            // edge.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
