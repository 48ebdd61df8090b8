/*
 * Holds composable lambdas that are built once and reused. One is a Continue label in the theme's
 * button typography; the others render IdWarningScreen for the ID card, passport and passport
 * signature steps.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.warning

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationStep

object `ComposableSingletons$IdWarningScreenKt` {
    /**
     * The RowScope receiver lets this label fill a row-based content slot, such as a Material
     * button's content.
     */
    internal var lambda_1: @Composable() (RowScope.() -> Unit) = {
            Text(
                text = stringResource(R.string.onboarding_continue),
                style = MaterialTheme.typography.button
            )
        }

    internal var lambda_2: @Composable() (() -> Unit) = {
            IdWarningScreen(OnlineIdentificationStep.ID_CARD)
        }

    internal var lambda_3: @Composable() (() -> Unit) = {
            IdWarningScreen(
                OnlineIdentificationStep.PASSPORT
            )
        }

    internal var lambda_4: @Composable() (() -> Unit) = {
            IdWarningScreen(
                OnlineIdentificationStep.PASSPORT_SIGNATURE
            )
        }
}
