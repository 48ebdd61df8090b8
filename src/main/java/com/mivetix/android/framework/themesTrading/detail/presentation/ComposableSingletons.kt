/*
 * Holds six prebuilt composable lambdas for the theme trading detail screen: one info icon and
 * five text labels. Each one resolves its resource when it is composed and takes its style from
 * the app theme. Each is built once with composableLambdaInstance, using a fixed key and tracked
 * set to false. It is then cast to (Composer, Int) -> Unit, so callers can pass it wherever a raw
 * composable function is expected.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.SQTheme

// Shared, non-capturing composable lambdas used by the theme trading detail screen
@Suppress("UNCHECKED_CAST")
internal object ComposableSingletonsThemeTradingDetail {
    /**
     * The key identifies this lambda to the composer, and each of the six uses a different value.
     * The unchecked cast is allowed by the object's Suppress annotation.
     */
    internal val InfoIcon = composableLambdaInstance(
        key = 1561561232,
        tracked = false,
        block = @Composable {
            // The content description comes from a string resource, so screen readers announce it.
            // The tint follows the theme's primary color instead of a fixed color.
            Icon(
                painter = painterResource(id = R.drawable.sq_ic_info),
                contentDescription = stringResource(
                    id = R.string.sq_information
                ),
                tint = MaterialTheme.colors.primary
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * This label reads only a resource and a theme style, so it captures no state from its caller.
     */
    internal val SinceInceptionLabel = composableLambdaInstance(
        key = 1354466039,
        tracked = false,
        block = @Composable {
            Text(
                text = stringResource(
                    id = R.string.sq_since_inception
                ),
                style = SQTheme.typography.titleSmallRegular
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * Same pattern as the other labels; only the string and style differ.
     */
    internal val OneMonthReturnLabel = composableLambdaInstance(
        key = -973354002,
        tracked = false,
        block = @Composable {
            // The one-month return and return-day labels use bodyMedium, while the others use
            // titleSmallRegular. Keep them matched to their rows when restyling.
            Text(
                text = stringResource(
                    id = R.string.sq_one_month_return
                ),
                style = SQTheme.typography.bodyMedium
            )
        }
    ) as (Composer, Int) -> Unit

    internal val ReturnDayLabel = composableLambdaInstance(
        key = -1484366161,
        tracked = false,
        block = @Composable {
            Text(
                text = stringResource(
                    id = R.string.sq_return_day
                ),
                style = SQTheme.typography.bodyMedium
            )
        }
    ) as (Composer, Int) -> Unit

    internal val EstimatedDividendYieldLabel = composableLambdaInstance(
        key = -1995378320,
        tracked = false,
        block = @Composable {
            // The label text and style are resolved at composition, so they follow the current
            // locale and theme.
            Text(
                text = stringResource(
                    id = R.string.sq_estimated_dividend_yield
                ),
                style = SQTheme.typography.titleSmallRegular
            )
        }
    ) as (Composer, Int) -> Unit

    internal val InceptionDateLabel = composableLambdaInstance(
        key = 1788576817,
        tracked = false,
        block = @Composable {
            // This is the last of the five labels and is built the same way as the others.
            Text(
                text = stringResource(
                    id = R.string.sq_inception_date
                ),
                style = SQTheme.typography.titleSmallRegular
            )
        }
    ) as (Composer, Int) -> Unit
}
