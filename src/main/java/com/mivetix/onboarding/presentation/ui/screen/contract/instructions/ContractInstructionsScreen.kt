/*
 * Draws the contract instructions screen. A surface with a top app bar titled from resources holds
 * OrientationSensitiveContent, which shows the contract illustration and, as bottom content, a
 * description, a 32 dp gap and a Next button. The gotoViewer callback defaults to a no-op, so the
 * screen can be built without a handler. It is passed down unchanged to the button's onClick.
 */
package com.mivetix.onboarding.presentation.ui.screen.contract.instructions

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.view.OnboardingStyleTopAppBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent

@Composable
fun ContractInstructionsScreen(gotoViewer: () -> Unit = {}) {
    OnboardingSurface(
        headerBar = {
            OnboardingStyleTopAppBar(
                title = stringResource(R.string.onboarding_contract_topbar_header)
            )
        },
    ) {
        OrientationSensitiveContent(
            painter = sqPainterResource(SqPainter.CONTRACT, true),
            iconContentDescriptionStringRes = R.string.onboarding_content_description_contract,
            bottomContent = { ContractInstructionsContent(gotoViewer) },
        )
    }
}

/**
 * Emits its children with no layout container of its own, so the bottomContent slot of
 * OrientationSensitiveContent decides how they are arranged.
 */
@Composable
private fun ContractInstructionsContent(gotoViewer: () -> Unit = {}) {
    Text(
        text = stringResource(id = R.string.onboarding_contract_description),
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        style = MaterialTheme.typography.body1,
    )
    Spacer(modifier = Modifier.height(32.dp))
    // The padding comes before the button's own modifiers, so it adds 12 dp of space around the
    // button rather than enlarging its tap area.
    Button(
        modifier = Modifier.padding(12.dp),
        onClick = gotoViewer,
    ) {
        Text(text = stringResource(id = R.string.onboarding_general_next))
    }
}
