/*
 * Draws the search bar's close icon, with its image and screen-reader label both taken from the
 * framework's drawable and string resources.
 */
package com.mivetix.android.framework.search.main.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

@Composable
internal fun SearchBarClearIcon() {
    Icon(
        painter = painterResource(id = R.drawable.sq_ic_close),
        contentDescription = stringResource(id = R.string.sq_reset_field),
    )
}
