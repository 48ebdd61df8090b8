/*
 * Draws the info drawable as a Material icon, with a localized string as its accessibility
 * description.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R

internal object InformationIcon {
    @Composable
    operator fun invoke() {
        // Only the painter and description are passed, so the icon keeps Icon's default tint and
        // modifier.
        Icon(
            painterResource(R.drawable.sq_ic_info),
            stringResource(R.string.sq_information)
        )
    }
}
