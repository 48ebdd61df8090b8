/*
 * Shows a signup-in-progress screen with a label, a description and a customer-care button.
 * SignupProcessingScreen wraps ScreenContent in OnboardingSurface and passes it a background
 * colour, an empty lambda and a slot that renders AlertView with the optional error data. The
 * call-center callback goes unchanged from SignupProcessingScreen through ScreenContent to the
 * button's onClick.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.processing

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.ActionButton
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.alert.AlertView
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.form.IconTextView
import com.mivetix.onboarding.presentation.ui.view.form.TextView

/**
 * data may be null, as the preview shows; it is handed to AlertView unchanged.
 */
@Composable
fun SignupProcessingScreen(
    data: ErrorData?,
    gotoCallCenter: () -> Unit,
) {
    // The arguments are positional: the background colour, an empty lambda, the AlertView slot,
    // and the trailing content lambda.
    OnboardingSurface(
        colorResource(R.color.mivetix_background),
        {},
        {
            AlertView(data = data)
        },
    ) {
        ScreenContent(gotoCallCenter)
    }
}

@Composable
private fun ScreenContent(callbackToCustomerCare: () -> Unit) {
    // The vertical scroll keeps the label, the description and the button reachable when the
    // screen is too short to show them all.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        // The icon is chosen by the string key "time", not by a resource id.
        IconTextView(
            modifier = Modifier.fillMaxWidth(),
            iconId = "time",
            text = stringResource(R.string.onboarding_processing_label)
        )

        Spacer(modifier = Modifier.height(16.dp))

        TextView(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.onboarding_processing_description)
        )

        Spacer(modifier = Modifier.weight(1F))

        // Every ButtonDefaults colour, enabled and disabled, is transparent, and mivetix_core_01
        // is passed separately through color.
        ActionButton(
            modifier = Modifier.padding(32.dp),
            text = stringResource(R.string.onboarding_call_customer_care_header_title),
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = Color.Transparent
            ),
            color = colorResource(R.color.mivetix_core_01),
            onClick = callbackToCustomerCare
        )
    }
}

@Preview
@Composable
fun SignupProcessingScreenPreview() {
    // The preview passes null data and a no-op callback.
    SignupProcessingScreen(null, { })
}
