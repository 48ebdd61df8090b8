/*
 * Holds three shared composable lambdas for the new country list screen. They are an empty
 * column-scope body, a close icon labelled with the back description, and a lazy-list item body
 * that draws a shimmer placeholder row. As vals on a singleton object, each is created once when
 * the object initializes and reused on every access.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.view.SelectableCountryShimmerRow

object `ComposableSingletons$NewCountryListScreenKt` {
    // Empty content for the surface
    internal val `lambda-1` = composableLambdaInstance(-2016981622, false) @Composable { _: ColumnScope -> }

    /**
     * The close drawable carries the back content description. It is padded by 16dp on every side
     * and tinted with the core color resource rather than keeping its own colors.
     */
    internal val `lambda-2` = composableLambdaInstance(
        -249715967,
        false,
        @Composable {
            Icon(
                painter = painterResource(R.drawable.mivetix_ic_close),
                contentDescription = stringResource(R.string.onboarding_content_description_back),
                modifier = Modifier
                    .padding(16.dp),
                tint = colorResource(R.color.mivetix_core_01)
            )
        }
    )

    /**
     * Ignores both the item scope and the index, so every item rendered with it shows the
     * identical shimmer row.
     */
    internal val `lambda-3` = composableLambdaInstance(288496972, false) @Composable { _: LazyItemScope, _: Int ->
            SelectableCountryShimmerRow()
    }
}
