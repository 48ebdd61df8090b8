/*
 * Holds three composable lambdas as fixed values for the first-deposit instructions screen, so
 * each one is a single instance that is reused rather than rebuilt. They cover a back-arrow icon,
 * a full-width body text listing eligible countries and a padded label in button typography. The
 * last two take a RowScope receiver, so they can only be passed to slots whose content runs in a
 * row, as button content does.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.instructions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString

object ComposableSingletons {
    object FirstDepositInstructionsScreenKt {
        /**
         * The icon's content description comes from a string resource, so accessibility services
         * announce the back action in the current locale.
         */
        @Suppress("ObjectPropertyName")
        internal val `lambda-1`: @Composable () -> Unit =
            {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = stringResource(id = R.string.onboarding_content_description_back),
                )
            }

        /**
         * The string resource goes through toHtmlAnnotatedString before display, so Text receives
         * an annotated string and not the raw resource text.
         */
        @Suppress("ObjectPropertyName")
        internal val `lambda-2`: @Composable RowScope.() -> Unit =
            {
                Text(
                    text = stringResource(id = R.string.onboarding_first_deposit_eligible_countries).toHtmlAnnotatedString(),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body1,
                )
            }

        /**
         * The 32dp horizontal and 4dp vertical padding is applied around the label itself, inside
         * whatever row slot it fills.
         */
        @Suppress("ObjectPropertyName")
        internal val `lambda-3`: @Composable RowScope.() -> Unit =
            {
                Text(
                    text = stringResource(id = R.string.onboarding_next),
                    modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp),
                    style = MaterialTheme.typography.button,
                )
            }
    }
}
