/*
 * Renders a customer-care clarification screen by passing two composable slots to
 * OrientationSensitiveContent. The first slot is a text section built from string resources, and
 * its text components receive openUrl. The second slot holds two buttons that invoke the call
 * callbacks. The public function only routes its three callbacks into the matching slot, so the
 * caller handles URL opening and calling. A preview renders the screen with no-op callbacks inside
 * OnboardingTheme.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

/**
 * Every callback defaults to an empty lambda, so a caller that omits one gets a link or button
 * that does nothing instead of a compile error.
 */
@Composable
fun ClarificationCustomerCareContent(
    openUrl: (String) -> Unit = {},
    callFromCH: () -> Unit = {},
    callFromAbroad: () -> Unit = {},
) {
    OrientationSensitiveContent(
        firstContent = {
            FirstContent(openUrl = openUrl)
        },
        mainContent = {
            MainContent(
                callFromCH = callFromCH,
                callFromAbroad = callFromAbroad
            )
        }
    )
}

@Composable
private fun FirstContent(
    openUrl: (String) -> Unit = {}
) {
    ClarificationHeader(
        entity = ClarificationBodyEntity.Header(stringResource(id = R.string.onboarding_clarification_header_text))
    )
    // All three text blocks share the same openUrl, so any link ClarificationText raises from
    // these strings reaches the caller's handler.
    ClarificationText(
        entity = ClarificationBodyEntity.Text(stringResource(id = R.string.onboarding_clarification_customer_care_message)),
        openUrl = openUrl
    )
    // The 12dp spacers separate the message from the info section and pad the end of the first
    // slot.
    Spacer(modifier = Modifier.height(12.dp))
    ClarificationText(
        entity = ClarificationBodyEntity.Text(stringResource(id = R.string.onboarding_clarification_customer_care_info_header)),
        openUrl = openUrl
    )
    ClarificationText(
        entity = ClarificationBodyEntity.Text(stringResource(id = R.string.onboarding_clarification_customer_care_info_message)),
        openUrl = openUrl
    )
    Spacer(modifier = Modifier.height(12.dp))
}


@Composable
private fun MainContent(
    callFromCH: () -> Unit = {},
    callFromAbroad: () -> Unit = {}
) {
    // The buttons are emitted in this order, with the call-from-CH choice before the
    // call-from-abroad choice.
    ClarificationButton(
        onClick = callFromCH,
        text = {
            Text(
                text = stringResource(id = R.string.onboarding_clarification_customer_care_choice_call_from_ch),
                textAlign = TextAlign.Center
            )
        }
    )
    ClarificationButton(
        onClick = callFromAbroad,
        text = {
            Text(
                text = stringResource(id = R.string.onboarding_clarification_customer_care_choice_call_from_abroad),
                textAlign = TextAlign.Center
            )
        }
    )
}

@Preview
@Composable
private fun Preview() {
    OnboardingTheme {
        ClarificationCustomerCareContent(
            callFromCH = {},
            callFromAbroad = {},
            openUrl = {}
        )
    }
}
