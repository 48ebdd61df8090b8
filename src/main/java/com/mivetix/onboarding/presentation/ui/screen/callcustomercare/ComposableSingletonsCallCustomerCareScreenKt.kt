/*
 * Holds two composable lambdas that are created once, when the object initializes, and then
 * reused. The first draws a back-arrow icon whose localized description is looked up on each
 * composition. The second renders CallCustomerCareScreen. Both lateinit fields are assigned in
 * init, so any read through the object sees them set.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

internal object `ComposableSingletons$CallCustomerCareScreenKt` {
    lateinit var `lambda-1`: @Composable () -> Unit
    lateinit var `lambda-2`: @Composable () -> Unit

    init {
        `lambda-1` = composableLambdaInstance(-1512115210, false, @Composable {
            // stringResource needs an active composition, so the description is resolved where the
            // icon is drawn, not when init runs.
            Icon(Icons.Default.ArrowBack, stringResource(id = R.string.onboarding_content_description_back))
        }) as @Composable () -> Unit
        // Renders CallCustomerCareScreen with no-op actions, passed explicitly so that the
        // three-parameter overload, which then needs no defaults, is chosen.
        `lambda-2` = composableLambdaInstance(1456989388, false, @Composable {
            CallCustomerCareScreen(callFromCH = {}, callFromAbroad = {}, onBack = {})
        }) as @Composable () -> Unit
    }
}
