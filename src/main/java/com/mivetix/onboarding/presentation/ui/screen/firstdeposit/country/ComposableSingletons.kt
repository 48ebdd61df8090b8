/*
 * Supplies the fixed pieces of UI used by the first-deposit country screen as prebuilt composable
 * lambdas: a back icon, a search hint and icon, a not-in-list notice, and labels for a next button
 * and a dialog cancel button. Each lambda is created once when the object initializes and is then
 * reused, since none captures any value from its caller. All text comes from string resources, so
 * it follows the current locale.
 */
package com.mivetix.onboarding.presentation.ui.screen.firstdeposit.country

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString

/**
 * ComposableSingletons of the presentation module.
 */
@SuppressWarnings("MatchingDeclarationName")
internal object `ComposableSingletons$FirstDepositCountryScreenKt` {
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        key = 920605356,
        tracked = false,
        block = @Composable {
            // Back arrow icon whose content description comes from a string resource, so
            // accessibility services can announce it.
            Icon(Icons.Default.ArrowBack, stringResource(R.string.onboarding_content_description_back))
        }
    ) as @Composable () -> Unit
    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(
        key = -1592409838,
        tracked = false,
        block = @Composable {
            // Single-line placeholder text, so a long translated hint is cut to one line instead
            // of wrapping.
            Text(text = stringResource(R.string.onboarding_first_deposit_country_search_hint), maxLines = 1)
        }
    ) as @Composable () -> Unit
    internal val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(
        key = -405432496,
        tracked = false,
        block = @Composable {
            Icon(Icons.Filled.Search, stringResource(R.string.onboarding_content_description_search))
        }
    ) as @Composable () -> Unit
    /**
     * Receives a RowScope but ignores it; the resource string is parsed as HTML into styled text
     * that spans the full row width.
     */
    internal val `lambda-4`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = -681939469,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = stringResource(id = R.string.onboarding_first_deposit_country_not_in_list).toHtmlAnnotatedString(),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.subtitle2
            )
        }
    ) as @Composable RowScope.() -> Unit
    /**
     * Button label with 32 dp side padding and 4 dp top and bottom padding, which makes the button
     * wider than its text.
     */
    internal val `lambda-5`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 157984038,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = stringResource(id = R.string.onboarding_next),
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp),
                style = MaterialTheme.typography.button
            )
        }
    ) as @Composable RowScope.() -> Unit
    /**
     * Cancel label with button typography and no extra padding, unlike the next label.
     */
    internal val `lambda-6`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        key = 1166643370,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = stringResource(id = R.string.onboarding_first_deposit_country_web_dialog_cancel),
                style = MaterialTheme.typography.button
            )
        }
    ) as @Composable RowScope.() -> Unit
}
