/*
 * Builds the bottom part of an OTP validation screen as one themed column: a full-width validate
 * button, a tappable customer-care row, then the app version and mobile id. The footer holds no
 * state of its own. The caller decides whether submitting is allowed and gets clicks back through
 * the two callbacks. The preview calls it with fixed sample values.
 */
package com.mivetix.android.framework.authentication.extraAuth.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.profile.ui.AppInfo

/**
 * canSubmit only toggles the button's enabled state, and a disabled Button ignores taps, so
 * onSubmit never runs while it is false.
 */
@Composable
internal fun Level3OtpFooter(
    modifier: Modifier = Modifier,
    canSubmit: Boolean,
    onSubmit: () -> Unit,
    customerCareString: AnnotatedString,
    onShowCustomerCare: () -> Unit,
    appVersion: String,
    mobileId: String,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SQTheme.colors.container),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(SQTheme.spacings.large))
        // Padding comes before requiredHeight, so the button is inset by the baseline spacing on
        // every side while its own height stays at buttonHeight whatever constraints the column
        // passes down.
        Button(
            onClick = onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .padding(SQTheme.spacings.baseline)
                .requiredHeight(SQTheme.dimensions.buttonHeight),
            enabled = canSubmit,
            elevation = ButtonDefaults.noElevation(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.sq_core02),
            ),
        ) {
            // The label is upper-cased in code with Kotlin's invariant-locale uppercase(), so the
            // string resource can stay in normal case.
            Text(
                text = stringResource(id = R.string.sq_authentication_iscanotp_validate).uppercase(),
                style = SQTheme.typography.buttonPrimary,
                color = SQTheme.colors.background,
            )
        }
        // This weighted spacer takes whatever vertical space is left, pushing the customer-care
        // row and app info to the bottom. It only does so when the caller's modifier gives the
        // column a bounded height.
        Spacer(modifier = Modifier.weight(1f))
        // The whole full-width row is clickable, not just the text, so a tap anywhere on the line
        // opens customer care.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onShowCustomerCare),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, with no content description, because the text beside it
            // carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.sq_ic_contact_customer_care),
                contentDescription = null,
                tint = SQTheme.colors.core02,
            )
            Spacer(modifier = Modifier.width(SQTheme.spacings.small))
            Text(
                text = customerCareString,
                style = SQTheme.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.height(SQTheme.spacings.xxLarge))
        AppInfo(
            appVersion = appVersion,
            mobileId = mobileId,
        )
    }
}

/**
 * showSystemUi draws the footer inside a full device frame with system bars.
 */
@Preview(showSystemUi = true)
@Composable
fun Level3OtpFooterPreview() {
    Level3OtpFooter(
        canSubmit = true,
        onSubmit = {},
        customerCareString = AnnotatedString("Contact us"),
        onShowCustomerCare = {},
        appVersion = "1.2.3",
        mobileId = "xxxxxxxxxxxxxxxxx",
    )
}
