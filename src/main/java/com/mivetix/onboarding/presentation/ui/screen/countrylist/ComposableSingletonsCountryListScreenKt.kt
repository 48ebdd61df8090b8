/*
 * Holds two shared composable lambdas for the country list screen. One draws nothing inside a
 * column scope. The other draws the filled search icon. Because each is a val on a singleton
 * object, it is built once and the same instance is returned on every read.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.mivetix.onboarding.presentation.R

object `ComposableSingletons$CountryListScreenKt` {
    // Empty content for the surface
    internal val `lambda-1` = composableLambdaInstance(
        1606661224, false,
        @Composable { _: ColumnScope -> })

    /**
     * Search icon whose content description comes from stringResource, so it follows the current
     * locale.
     */
    internal val `lambda-2` = composableLambdaInstance(
        -862186078, false,
        @Composable {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = stringResource(R.string.onboarding_content_description_search)
            )
        }
    )
}
