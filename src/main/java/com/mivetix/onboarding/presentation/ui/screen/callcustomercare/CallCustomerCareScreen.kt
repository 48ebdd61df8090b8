/*
 * Builds a customer-care call screen in Jetpack Compose: a header bar with a back arrow sits over
 * a scrollable column that shows an intro, two labelled phone-number buttons and the opening
 * hours. CallCustomerCareScreen only wires up the callbacks, CallCustomerCareContent lays out the
 * column, and SupportPhoneNumber emits a title and an outlined button for each number. Taps go
 * straight to the caller's lambdas, so any dialing or navigation happens outside this code. The
 * only state held here is the scroll position.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.form.IconTextView

/**
 * All three callbacks default to no-ops, so a caller that leaves one out gets a button that
 * renders but does nothing when tapped.
 */
@Composable
fun CallCustomerCareScreen(
    callFromCH: () -> Unit = {},
    callFromAbroad: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // The content lambda builds the scroll modifier with rememberScrollState, so the scroll
    // position survives recomposition and the column can scroll when its children are taller than
    // the screen.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(id = R.string.onboarding_new_call_customer_care_header_title),
                navigationIcon = {
                    IconButton(
                        onClick = onBack
                    ) {
                        // "backIcon" is the content description that accessibility services
                        // announce for the arrow.
                        Icon(Icons.Filled.ArrowBack, "backIcon")
                    }
                }
            )
        },
        content = {
            val modifier = Modifier.verticalScroll(rememberScrollState())
            CallCustomerCareContent(modifier, callFromCH, callFromAbroad)
        }
    )
}

/**
 * The incoming modifier is applied only to the Column, and each child builds its own fresh
 * Modifier, so the scrolling affects the column as a whole.
 */
@Composable
private fun CallCustomerCareContent(
    modifier: Modifier,
    callFromCH: () -> Unit = {},
    callFromAbroad: () -> Unit = {},
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        Spacer(modifier = Modifier.height(32.dp))

        // The icon is chosen by its string identifier, while the label and body text come from
        // string resources.
        IconTextView(
            modifier = Modifier.padding(horizontal = 16.dp),
            iconId = "call",
            label = stringResource(id = R.string.onboarding_new_call_customer_care_subtitle),
            text = stringResource(id = R.string.onboarding_new_call_customer_care_description),
        )

        // SupportPhoneNumber emits its title and button directly into this Column without a
        // wrapper, so they are stacked as separate column children. fillMaxWidth keeps them full
        // width despite the centered alignment.
        SupportPhoneNumber(
            title = stringResource(id = R.string.onboarding_new_call_customer_care_call_from_ch),
            phoneNumber = stringResource(id = R.string.onboarding_new_call_customer_care_number_from_ch),
            onClick = callFromCH
        )

        SupportPhoneNumber(
            title = stringResource(id = R.string.onboarding_new_call_customer_care_call_from_abroad),
            phoneNumber = stringResource(id = R.string.onboarding_new_call_customer_care_number_from_abroad),
            onClick = callFromAbroad
        )

        // The two padding calls stack: 12dp on each side, then an extra 24dp above, which
        // separates the opening hours from the last button.
        Text(
            stringResource(R.string.onboarding_new_call_customer_care_opening_hours_title),
            color = colorResource(id = R.color.mivetix_core_03),
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 24.dp),
            style = MaterialTheme.typography.h6,
        )

        // Center alignment matters only when the hours text wraps onto several lines.
        Text(
            stringResource(R.string.onboarding_new_call_customer_care_opening_hours_time),
            style = MaterialTheme.typography.body1,
            color = colorResource(id = R.color.mivetix_core_03),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(vertical = 4.dp)
        )
    }
}

/**
 * Produces two sibling composables with no container, so it depends on the caller's layout to
 * stack them.
 */
@Composable
private fun SupportPhoneNumber(
    title: String,
    phoneNumber: String,
    onClick: () -> Unit = {},
) {
    Text(
        title,
        style = MaterialTheme.typography.body1,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp)
    )
    // RoundedCornerShape(20) rounds the corners by 20 percent of the shorter side. The border uses
    // a fixed color resource, so it does not follow the theme.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
        shape = RoundedCornerShape(20),
        border = BorderStroke(1.5.dp, colorResource(id = R.color.mivetix_black)),
    ) {
        Text(
            phoneNumber,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface,
            fontSize = 18.sp,
            modifier = Modifier.padding(4.dp),
        )
    }
}

/**
 * The preview renders in night mode with no-op callbacks, so button taps have no effect there.
 */
@Preview("CallCustomerCare", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun Preview() {
    OnboardingTheme {
        CallCustomerCareScreen(
            callFromCH = {},
            callFromAbroad = {},
            onBack = {},
        )
    }
}
